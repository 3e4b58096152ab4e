package ru.pelraro.auth;

import android.os.Bundle;

/**
 * A request to the login host. AUTHENTICATE carries "authAccount" and "password".
 */
public class Message {

    public enum Id {
        AUTHENTICATE
    }

    private final Id id;
    private final Bundle data;

    public Message(Id id, Bundle data) {
        this.id = id;
        this.data = data;
    }

    public Id getId() {
        return id;
    }

    public Bundle getData() {
        return data;
    }
}
