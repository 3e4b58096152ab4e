package ru.pelraro.auth;

/**
 * Takes the requests the login screens send to their host, such as signing an account in.
 */
public interface AuthMessageCallback {

    void onMessageHandle(Message message);
}
