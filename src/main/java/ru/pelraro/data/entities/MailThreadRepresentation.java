package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.logic.content.MailListItem;

@DatabaseTable(tableName = "mail_thread_representation")
public class MailThreadRepresentation implements MailListItem<Integer> {

    @DatabaseField(columnName = "_id", generatedId = true) private int rowId;
    @DatabaseField(columnName = "mail_thread", foreign = true, foreignAutoRefresh = true) private MailThread mailThread;
    @DatabaseField private String account;
    @DatabaseField(columnName = "folder_id") private long folderId;
    @DatabaseField(columnName = "unread_count") private int unreadCount;
    @DatabaseField private long date;

    public static MailThreadRepresentation fromJson(JSONObject json) throws JSONException {
        MailThreadRepresentation representation = new MailThreadRepresentation();
        representation.account = json.getString("account");
        representation.mailThread = new MailThread(json.getString("id"), representation.account,
                MailMessage.string(json, "subject"), json.optInt("messagesCount"));
        representation.folderId = json.getLong("folder");
        representation.unreadCount = json.optInt("unreadCount");
        representation.date = json.optLong("date");
        return representation;
    }

    @Override
    public Integer getId() {
        return rowId;
    }

    public MailThread getMailThread() {
        return mailThread;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public long getFolderId() {
        return folderId;
    }

    @Override
    public long getDate() {
        return date;
    }
}
