/*
 * Prefetches bodies for the messages that SelectMailsWithoutContentInFolderFromDb returns for the
 * mailbox context's folder id, fetching them in the order set by UnreadFirstMailsComparator.
 */
package ru.pelraro.logic.cmd.prefetch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.I, logTag = "BodiesPrefetch")
public class BodiesInFolderPrefetch extends BaseBodiesPrefetch {

    public BodiesInFolderPrefetch(CommonDataManager dataManager, MailboxContext mailboxContext) {
        super(dataManager.getContext(), mailboxContext, new SelectMailsWithoutContentInFolderFromDb(
                dataManager.getContext(),
                mailboxContext,
                mailboxContext.getFolderId()));
    }

    @NotNull
    @Override
    protected List<MailMessage> extractMessages(@NotNull Object result) {
        // Unchecked cast that assumes the initial query yields this response type; any other type
        // throws ClassCastException.
        AsyncDbHandler.CommonResponse<MailMessage, List<MailMessage>> response = (AsyncDbHandler.CommonResponse<MailMessage, List<MailMessage>>) result;
        // Copies the response's list into a new ArrayList so that sorting does not touch it. A
        // null list becomes empty, so no body is fetched.
        final ArrayList<MailMessage> mailMessages = new ArrayList<>(response.getList() == null ? Collections.emptyList() : response.getList());
        // The sorted order is the fetch order, because the base class always takes the next
        // message from the front of the list.
        Collections.sort(mailMessages, new UnreadFirstMailsComparator(getDataManager()));
        return mailMessages;
    }
}
