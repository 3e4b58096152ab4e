package ru.pelraro.util.push;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A new-mail notice for one message of one profile, with how often its body was requested.
 */
@DatabaseTable(tableName = "new_mail_push")
public class NewMailPush {

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "profile_id")
    private String profileId;
    @DatabaseField(columnName = "message_id")
    private String messageId;
    @DatabaseField(columnName = "last_requested_time")
    public long lastRequestedTime;
    @DatabaseField(columnName = "request_executed_count")
    public int requestExecutedCount;

    NewMailPush() {
        // for ORMLite
    }

    public NewMailPush(String profileId, String messageId) {
        this.profileId = profileId;
        this.messageId = messageId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getMessageId() {
        return messageId;
    }
}
