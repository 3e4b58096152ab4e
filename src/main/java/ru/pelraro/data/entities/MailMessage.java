package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.logic.content.MailListItem;

@DatabaseTable(tableName = "mail_message")
public class MailMessage implements MailListItem<String> {

    @DatabaseField(id = true) private String id;
    @DatabaseField private String account;
    @DatabaseField(columnName = "folder_id") private long folderId;
    @DatabaseField(columnName = "thread_id") private String threadId;
    @DatabaseField private String subject;
    @DatabaseField private String from;
    @DatabaseField(columnName = "from_full") private String fromFull;
    @DatabaseField private String to;
    @DatabaseField private String cc;
    @DatabaseField private boolean unread;
    @DatabaseField private long date;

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

    public boolean isUnread() {
        return unread;
    }

    @Override
    public long getDate() {
        return date;
    }
}
