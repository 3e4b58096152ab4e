package ru.pelraro.data.cmd.server;

/** Who asked for a request: the app on its own, or the user. */
public enum RequestInitiator {
    BACKGROUND,
    USER
}
