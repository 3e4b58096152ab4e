package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailBoxFolder;

/**
 * Resets the last-modified time of every folder, so their content is fetched again.
 */
public class NullifyFolderLastModifiedCommand extends DatabaseCommandBase<Void, MailBoxFolder, Integer> {

    public NullifyFolderLastModifiedCommand(Context context) {
        super(context, MailBoxFolder.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailBoxFolder, Integer> request(Dao<MailBoxFolder, Integer> dao) throws SQLException {
        UpdateBuilder<MailBoxFolder, Integer> update = dao.updateBuilder();
        update.updateColumnValue("last_modified", 0L);
        return new AsyncDbHandler.CommonResponse<>(update.update());
    }
}
