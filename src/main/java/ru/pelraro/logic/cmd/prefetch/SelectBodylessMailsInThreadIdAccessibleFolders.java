package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.SelectMessagesInThreadDbCmd;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;

/**
 * The thread's messages that have no stored content and lie in folders that are not
 * access-restricted.
 */
public class SelectBodylessMailsInThreadIdAccessibleFolders extends SelectMessagesInThreadDbCmd {

    public SelectBodylessMailsInThreadIdAccessibleFolders(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected Where<MailMessage, String> narrow(Where<MailMessage, String> where) throws SQLException {
        Dao<MailMessageContent, ?> contents = getDaoProvider().getDao(MailMessageContent.class);
        QueryBuilder<MailMessageContent, ?> withContent = contents.queryBuilder().selectColumns("id");

        Dao<MailBoxFolder, ?> folders = getDaoProvider().getDao(MailBoxFolder.class);
        QueryBuilder<MailBoxFolder, ?> accessibleFolders = folders.queryBuilder().selectColumns("id");
        accessibleFolders.where()
                .eq("account", new SelectArg(getParams().getLogin()))
                .and().eq("access_restricted", new SelectArg(false));

        return where.and().notIn("id", withContent)
                .and().in("folder_id", accessibleFolders);
    }
}
