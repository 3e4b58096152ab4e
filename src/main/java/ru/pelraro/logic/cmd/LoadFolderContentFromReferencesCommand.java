package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.repository.strategy.cache.MailEntitiesInFolderCacheLoadStrategy;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.util.log.Log;

/** The folder's referenced entities, newest first, or oldest first when {@code direction} is true. */
public class LoadFolderContentFromReferencesCommand extends Command<Void, LoadFolderContentFromReferencesCommand.Result> {

    private static final Log LOG = Log.getLog(LoadFolderContentFromReferencesCommand.class);

    private final MailEntitiesInFolderCacheLoadStrategy entities;
    private final String login;
    private final long folderId;
    private final boolean direction;
    private final int limit;

    public LoadFolderContentFromReferencesCommand(Context context, String login, long folderId, boolean direction, int limit) {
        super(null);
        entities = new MailEntitiesInFolderCacheLoadStrategy(context, CommonDataManager.from(context), false, true);
        this.login = login;
        this.folderId = folderId;
        this.direction = direction;
        this.limit = limit;
    }

    @Override
    protected Result onExecute(ExecutorSelector selector) {
        try {
            List<MailListItem<?>> page = new ArrayList<>(entities.select(login, folderId, limit));
            if (direction) {
                Collections.reverse(page);
            }
            int totalCount = (int) entities.countRows(login, folderId);
            return new Result(new CommandStatus.OK<>(), page, page.size() < totalCount, totalCount);
        } catch (Exception e) {
            LOG.e("Unable to read the folder's references", e);
            return new Result(new CommandStatus.ERROR(), Collections.emptyList(), false, 0);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getExecutor("DATABASE");
    }

    public record Result(CommandStatus status, List<MailListItem<?>> items, boolean hasMore, int totalCount) {
    }
}
