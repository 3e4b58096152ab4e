package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mail_thread")
public class MailThread {

    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "account")
    private String account;
    @DatabaseField(columnName = "subject")
    private String subject;
    @DatabaseField(columnName = "messages_count")
    private int messagesCount;

    MailThread() {
        // for ORMLite
    }

    public MailThread(String id, String account, String subject, int messagesCount) {
        this.id = id;
        this.account = account;
        this.subject = subject;
        this.messagesCount = messagesCount;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getSubject() {
        return subject;
    }

    public int getMessagesCount() {
        return messagesCount;
    }
}
