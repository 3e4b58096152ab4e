package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "folder")
public class MailBoxFolder {

    @DatabaseField(columnName = "_id", generatedId = true)
    private int rowId;
    @DatabaseField(columnName = "id")
    private long id;
    @DatabaseField(columnName = "account")
    private String account;
    @DatabaseField(columnName = "name")
    private String name;
    // When the folder's content was last fetched; 0 makes the next load fetch it again
    @DatabaseField(columnName = "last_modified")
    private long lastModified;
    @DatabaseField(columnName = "access_restricted")
    private boolean accessRestricted;

    MailBoxFolder() {
        // for ORMLite
    }

    public MailBoxFolder(long id, String account, String name, long lastModified, boolean accessRestricted) {
        this.id = id;
        this.account = account;
        this.name = name;
        this.lastModified = lastModified;
        this.accessRestricted = accessRestricted;
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isAccessRestricted() {
        return accessRestricted;
    }
}
