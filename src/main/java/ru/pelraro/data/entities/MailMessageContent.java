package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a message with its full headers; the id is the message id.
 */
@DatabaseTable(tableName = "mail_message_content")
public class MailMessageContent {

    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "account")
    private String account;
    @DatabaseField(columnName = "from")
    private String from;
    @DatabaseField(columnName = "from_full")
    private String fromFull;
    @DatabaseField(columnName = "to")
    private String to;
    @DatabaseField(columnName = "cc")
    private String cc;
    @DatabaseField(columnName = "body")
    private String body;
    @DatabaseField(columnName = "smart_reply")
    private boolean smartReply;
    @DatabaseField(columnName = "next_message_id")
    private String nextMessageId;
    @DatabaseField(columnName = "prev_message_id")
    private String prevMessageId;

    MailMessageContent() {
        // for ORMLite
    }

    /** Reads one BODY object of the API. */
    public static MailMessageContent fromJson(String account, JSONObject json) throws JSONException {
        MailMessageContent content = new MailMessageContent();
        content.id = json.getString("id");
        content.account = account;
        content.from = MailMessage.string(json, "from");
        content.fromFull = MailMessage.string(json, "fromFull");
        content.to = MailMessage.string(json, "to");
        content.cc = MailMessage.string(json, "cc");
        content.body = MailMessage.string(json, "body");
        content.smartReply = json.optBoolean("smartReply");
        content.nextMessageId = MailMessage.string(json, "next");
        content.prevMessageId = MailMessage.string(json, "prev");
        return content;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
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

    public String getBody() {
        return body;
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
