package ru.pelraro.util.push;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "new_mail_push")
public class NewMailPush {

    @DatabaseField(generatedId = true) private int id;
    @DatabaseField(columnName = "profile_id") private String profileId;
    @DatabaseField(columnName = "message_id") private String messageId;
    @DatabaseField(columnName = "last_requested_time") public long lastRequestedTime;
    @DatabaseField(columnName = "request_executed_count") public int requestExecutedCount;

    NewMailPush() {
    }

    public NewMailPush(String profileId, String messageId) {
        this.profileId = profileId;
        this.messageId = messageId;
    }
}
