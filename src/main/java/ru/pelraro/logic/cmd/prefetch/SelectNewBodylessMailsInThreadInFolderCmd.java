package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

/**
 * Selects the unread messages without stored content of the threads shown in the mailbox's folder,
 * newest first. The result is the list itself, or null when the query fails.
 */
public class SelectNewBodylessMailsInThreadInFolderCmd extends Command<MailboxContext, List<MailMessage>> {

    private static final Log log = Log.getLog(SelectNewBodylessMailsInThreadInFolderCmd.class);

    private final Context context;

    public SelectNewBodylessMailsInThreadInFolderCmd(Context context, MailboxContext mailboxContext) {
        super(mailboxContext);
        this.context = context;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getExecutor("DATABASE");
    }

    @Override
    protected List<MailMessage> onExecute(ExecutorSelector selector) {
        try {
            return select(Locator.locate(context, DatabaseDaoProvider.class));
        } catch (SQLException e) {
            log.e("Unable to select new bodyless messages", e);
            return null;
        }
    }

    private List<MailMessage> select(DatabaseDaoProvider daoProvider) throws SQLException {
        String login = getParams().getProfile().getLogin();

        Dao<MailThreadRepresentation, ?> representations = daoProvider.getDao(MailThreadRepresentation.class);
        QueryBuilder<MailThreadRepresentation, ?> threadsInFolder = representations.queryBuilder().selectColumns("mail_thread");
        threadsInFolder.where()
                .eq("account", new SelectArg(login))
                .and().eq("folder_id", new SelectArg(getParams().getFolderId()));

        Dao<MailMessageContent, ?> contents = daoProvider.getDao(MailMessageContent.class);
        QueryBuilder<MailMessageContent, ?> withContent = contents.queryBuilder().selectColumns("id");

        Dao<MailMessage, ?> messages = daoProvider.getDao(MailMessage.class);
        return messages.queryBuilder().orderBy("date", false).where()
                .eq("account", new SelectArg(login))
                .and().eq("unread", new SelectArg(true))
                .and().in("thread_id", threadsInFolder)
                .and().notIn("id", withContent)
                .query();
    }
}
