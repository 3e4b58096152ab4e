package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "folder")
public class MailBoxFolder {

    @DatabaseField(columnName = "_id", generatedId = true) private int rowId;
    @DatabaseField private long id;
    @DatabaseField private String account;
    @DatabaseField private String name;
    @DatabaseField(columnName = "last_modified") private long lastModified;
    @DatabaseField(columnName = "access_restricted") private boolean accessRestricted;

    MailBoxFolder() {
    }

    public MailBoxFolder(long id, String account, String name, long lastModified, boolean accessRestricted) {
        this.id = id;
        this.account = account;
        this.name = name;
        this.lastModified = lastModified;
        this.accessRestricted = accessRestricted;
    }

    public boolean isAccessRestricted() {
        return accessRestricted;
    }
}
