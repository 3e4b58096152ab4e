package ru.pelraro.auth;

public interface AuthMessageCallback {

    void onMessageHandle(Message message);
}
