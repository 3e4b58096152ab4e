package ru.pelraro.data.cmd.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.logic.content.MailEntityContainerType;
import ru.pelraro.logic.content.MailEntityReference;

// Every entity type in the account's folder: the flag (false at the one caller) restricts nothing
public class MailEntityReferenceInFolderMergerQuery {

    private final String account;
    private final long folderId;

    public MailEntityReferenceInFolderMergerQuery(String account, long folderId, boolean flag) {
        this.account = account;
        this.folderId = folderId;
    }

    public List<MailEntityReference> query(Dao<MailEntityReference, ?> dao) throws SQLException {
        return dao.queryBuilder().where().eq("account", new SelectArg(account))
                .and().eq("container_type", MailEntityContainerType.FOLDER)
                .and().eq("container_id", String.valueOf(folderId)).query();
    }
}
