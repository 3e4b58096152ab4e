package ru.pelraro.logic.cmd;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.logic.content.MailEntityContainerType;
import ru.pelraro.logic.content.MailEntityReference;
import ru.pelraro.logic.content.MailEntityType;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

/**
 * Reads the entities the FOLDER references of one folder point to: the newest {@code limit} of them
 * (all when the limit is 0 or less), newest first, or oldest first when {@code direction} is true.
 */
public class LoadFolderContentFromReferencesCommand extends Command<Void, LoadFolderContentFromReferencesCommand.Result> {

    private static final Log LOG = Log.getLog(LoadFolderContentFromReferencesCommand.class);

    private final Context context;
    private final String login;
    private final long folderId;
    private final boolean direction;
    private final int limit;

    public LoadFolderContentFromReferencesCommand(Context context, String login, long folderId, boolean direction, int limit) {
        super(null);
        this.context = context;
        this.login = login;
        this.folderId = folderId;
        this.direction = direction;
        this.limit = limit;
    }

    @Override
    protected Result onExecute(ExecutorSelector selector) {
        try {
            List<MailListItem<?>> items = loadReferencedEntities();
            items.sort(Comparator.<MailListItem<?>>comparingLong(MailListItem::getDate).reversed());
            int totalCount = items.size();
            List<MailListItem<?>> page = new ArrayList<>(limit > 0 && totalCount > limit ? items.subList(0, limit) : items);
            if (direction) {
                Collections.reverse(page);
            }
            return new Result(new CommandStatus.OK<>(), page, page.size() < totalCount, totalCount);
        } catch (SQLException e) {
            LOG.e("Unable to load folder content from references", e);
            return new Result(new CommandStatus.ERROR(), Collections.emptyList(), false, 0);
        }
    }

    private List<MailListItem<?>> loadReferencedEntities() throws SQLException {
        DatabaseDaoProvider daoProvider = Locator.locate(context, DatabaseDaoProvider.class);
        Dao<MailEntityReference, ?> referencesDao = daoProvider.getDao(MailEntityReference.class);
        Dao<MailMessage, ?> messagesDao = daoProvider.getDao(MailMessage.class);
        Dao<MailThreadRepresentation, ?> threadsDao = daoProvider.getDao(MailThreadRepresentation.class);
        List<MailListItem<?>> items = new ArrayList<>();
        items.addAll(messagesDao.queryBuilder().where()
                .eq("account", login)
                .and()
                .in("id", referredIds(referencesDao, MailEntityType.MESSAGE))
                .query());
        // A thread has one representation per folder
        items.addAll(threadsDao.queryBuilder().where()
                .eq("account", login)
                .and()
                .eq("folder_id", folderId)
                .and()
                .in("mail_thread", referredIds(referencesDao, MailEntityType.THREAD))
                .query());
        return items;
    }

    private QueryBuilder<MailEntityReference, ?> referredIds(Dao<MailEntityReference, ?> referencesDao, MailEntityType type)
            throws SQLException {
        QueryBuilder<MailEntityReference, ?> builder = referencesDao.queryBuilder().selectColumns("entity_id");
        builder.where()
                .eq("account", login)
                .and()
                .eq("entity_type", type)
                .and()
                .eq("container_type", MailEntityContainerType.FOLDER)
                .and()
                .eq("container_id", String.valueOf(folderId));
        return builder;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getExecutor("DATABASE");
    }

    public static class Result {

        private final CommandStatus status;
        private final List<MailListItem<?>> items;
        private final boolean hasMore;
        private final int totalCount;

        public Result(CommandStatus status, List<MailListItem<?>> items, boolean hasMore, int totalCount) {
            this.status = status;
            this.items = items;
            this.hasMore = hasMore;
            this.totalCount = totalCount;
        }

        public CommandStatus getStatus() {
            return status;
        }

        public List<MailListItem<?>> getItems() {
            return items;
        }

        public boolean getHasMore() {
            return hasMore;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
