package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.logic.content.MailListItem;

@DatabaseTable(tableName = "mail_message")
public class MailMessage implements MailListItem<String> {

    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "account")
    private String account;
    @DatabaseField(columnName = "folder_id")
    private long folderId;
    @DatabaseField(columnName = "thread_id")
    private String threadId;
    @DatabaseField(columnName = "subject")
    private String subject;
    @DatabaseField(columnName = "from")
    private String from;
    @DatabaseField(columnName = "from_full")
    private String fromFull;
    @DatabaseField(columnName = "to")
    private String to;
    @DatabaseField(columnName = "cc")
    private String cc;
    @DatabaseField(columnName = "unread")
    private boolean unread;
    @DatabaseField(columnName = "date")
    private long date;

    MailMessage() {
        // for ORMLite
    }

    /** Reads one MESSAGE object of the API. */
    public static MailMessage fromJson(JSONObject json) throws JSONException {
        MailMessage message = new MailMessage();
        message.id = json.getString("id");
        message.account = json.getString("account");
        message.folderId = json.getLong("folder");
        message.threadId = string(json, "thread");
        message.subject = string(json, "subject");
        message.from = string(json, "from");
        message.fromFull = string(json, "fromFull");
        message.to = string(json, "to");
        message.cc = string(json, "cc");
        message.unread = json.optBoolean("unread");
        message.date = json.optLong("date");
        return message;
    }

    /** The value of a key, or null when it is missing or JSON null. */
    static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public long getFolderId() {
        return folderId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getSubject() {
        return subject;
    }

    public String getFrom() {
        return from;
    }

    public String getFromFull() {
        return fromFull;
    }

    public String getTo() {
        return to;
    }

    public String getCc() {
        return cc;
    }

    public boolean isUnread() {
        return unread;
    }

    @Override
    public long getDate() {
        return date;
    }
}
