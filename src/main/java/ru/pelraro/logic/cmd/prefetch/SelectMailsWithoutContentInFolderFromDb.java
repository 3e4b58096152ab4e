package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.MailboxContext;

public class SelectMailsWithoutContentInFolderFromDb extends DatabaseCommandBase<Long, MailMessage, String> {

    private final String account;

    public SelectMailsWithoutContentInFolderFromDb(Context context, MailboxContext mailboxContext, long folderId) {
        super(context, MailMessage.class, folderId);
        account = mailboxContext.getProfile().getLogin();
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, String> request(Dao<MailMessage, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<MailMessage, String>(dao.queryBuilder().where()
                .eq("account", new SelectArg(account))
                .and().eq("folder_id", new SelectArg(getParams()))
                .and().notIn("id", getDaoProvider().getDao(MailMessageContent.class).queryBuilder().selectColumns("id"))
                .query());
    }
}
