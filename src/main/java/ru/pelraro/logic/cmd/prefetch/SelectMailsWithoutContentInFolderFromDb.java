package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.MailboxContext;

/**
 * Selects the account's messages in a folder that have no stored content.
 */
public class SelectMailsWithoutContentInFolderFromDb extends DatabaseCommandBase<Long, MailMessage, String> {

    private final String account;

    public SelectMailsWithoutContentInFolderFromDb(Context context, MailboxContext mailboxContext, long folderId) {
        super(context, MailMessage.class, folderId);
        this.account = mailboxContext.getProfile().getLogin();
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, String> request(Dao<MailMessage, String> dao) throws SQLException {
        Dao<MailMessageContent, ?> contents = getDaoProvider().getDao(MailMessageContent.class);
        QueryBuilder<MailMessageContent, ?> withContent = contents.queryBuilder().selectColumns("id");
        List<MailMessage> messages = dao.queryBuilder().where()
                .eq("account", new SelectArg(account))
                .and().eq("folder_id", new SelectArg(getParams()))
                .and().notIn("id", withContent)
                .query();
        return new AsyncDbHandler.CommonResponse<MailMessage, String>(messages);
    }
}
