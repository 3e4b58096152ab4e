package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailBoxFolder;

public class NullifyFolderLastModifiedCommand extends DatabaseCommandBase<Void, MailBoxFolder, Integer> {

    public NullifyFolderLastModifiedCommand(Context context) {
        super(context, MailBoxFolder.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailBoxFolder, Integer> request(Dao<MailBoxFolder, Integer> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.updateBuilder().updateColumnValue("last_modified", 0L).update());
    }
}
