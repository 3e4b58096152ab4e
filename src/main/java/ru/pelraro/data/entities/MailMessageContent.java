package ru.pelraro.data.entities;

import static ru.pelraro.data.entities.MailMessage.string;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "mail_message_content")
public class MailMessageContent {

    @DatabaseField(id = true) private String id;
    @DatabaseField private String account;
    @DatabaseField private String from;
    @DatabaseField(columnName = "from_full") private String fromFull;
    @DatabaseField private String to;
    @DatabaseField private String cc;
    @DatabaseField private String body;
    @DatabaseField(columnName = "smart_reply") private boolean smartReply;
    @DatabaseField(columnName = "next_message_id") private String nextMessageId;
    @DatabaseField(columnName = "prev_message_id") private String prevMessageId;

    public static MailMessageContent fromJson(String account, JSONObject json) throws JSONException {
        MailMessageContent content = new MailMessageContent();
        content.id = json.getString("id");
        content.account = account;
        content.from = string(json, "from");
        content.fromFull = string(json, "fromFull");
        content.to = string(json, "to");
        content.cc = string(json, "cc");
        content.body = string(json, "body");
        content.smartReply = json.optBoolean("smartReply");
        content.nextMessageId = string(json, "next");
        content.prevMessageId = string(json, "prev");
        return content;
    }

    public String getId() {
        return id;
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

    public String getCC() {
        return cc;
    }

    public boolean isSmartReply() {
        return smartReply;
    }

    public String getNextMessageId() {
        return nextMessageId;
    }

    public String getPrevMessageId() {
        return prevMessageId;
    }
}
