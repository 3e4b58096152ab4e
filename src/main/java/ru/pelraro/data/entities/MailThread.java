package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mail_thread")
public class MailThread {

    @DatabaseField(id = true) private String id;
    @DatabaseField private String account;
    @DatabaseField private String subject;
    @DatabaseField(columnName = "messages_count") private int messagesCount;

    MailThread() {
    }

    MailThread(String id, String account, String subject, int messagesCount) {
        this.id = id;
        this.account = account;
        this.subject = subject;
        this.messagesCount = messagesCount;
    }

    public String getId() {
        return id;
    }
}
