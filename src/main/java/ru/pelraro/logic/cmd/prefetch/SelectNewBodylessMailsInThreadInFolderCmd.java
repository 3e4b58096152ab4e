package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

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
import ru.pelraro.utils.Locator;

// Unread bodyless messages of the folder's threads, newest first.
public class SelectNewBodylessMailsInThreadInFolderCmd extends Command<MailboxContext, List<MailMessage>> {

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
        DatabaseDaoProvider daoProvider = Locator.locate(context, DatabaseDaoProvider.class);
        String login = getParams().getProfile().getLogin();
        try {
            QueryBuilder<MailThreadRepresentation, ?> threadsInFolder = daoProvider.getDao(MailThreadRepresentation.class)
                    .queryBuilder().selectColumns("mail_thread");
            threadsInFolder.where()
                    .eq("account", new SelectArg(login))
                    .and().eq("folder_id", new SelectArg(getParams().getFolderId()));
            return daoProvider.getDao(MailMessage.class).queryBuilder().orderBy("date", false).where()
                    .eq("account", new SelectArg(login))
                    .and().eq("unread", new SelectArg(true))
                    .and().in("thread_id", threadsInFolder)
                    .and().notIn("id", daoProvider.getDao(MailMessageContent.class).queryBuilder().selectColumns("id"))
                    .query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
