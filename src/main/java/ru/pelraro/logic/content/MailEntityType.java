package ru.pelraro.logic.content;

public enum MailEntityType {
    MESSAGE,
    THREAD
}
