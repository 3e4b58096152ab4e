package ru.pelraro.logic.content;

/**
 * An entry of a mail list: a message or a thread representation.
 */
public interface MailListItem<ID> {

    ID getId();

    String getAccount();

    long getFolderId();

    long getDate();
}
