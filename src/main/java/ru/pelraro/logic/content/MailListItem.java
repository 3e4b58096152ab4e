package ru.pelraro.logic.content;

public interface MailListItem<ID> {

    ID getId();

    String getAccount();

    long getFolderId();

    long getDate();
}
