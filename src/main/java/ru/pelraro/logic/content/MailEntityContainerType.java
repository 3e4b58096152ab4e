package ru.pelraro.logic.content;

public enum MailEntityContainerType {
    FOLDER,
    SEARCH
}
