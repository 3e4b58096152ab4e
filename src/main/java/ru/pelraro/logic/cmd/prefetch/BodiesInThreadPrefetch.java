/*
 * Prefetches bodies for one thread's messages, using
 * SelectBodylessMailsInThreadIdAccessibleFolders as the initial query, built from the profile
 * login, the thread id and the value 20.
 */
package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.SelectMessagesInThreadDbCmd;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.MailboxContext;

public class BodiesInThreadPrefetch extends BaseBodiesPrefetch {

    private final String threadId;

    public BodiesInThreadPrefetch(Context context, MailboxContext mailboxContext, String threadId) {
        super(context, mailboxContext, new SelectBodylessMailsInThreadIdAccessibleFolders(context,
                new SelectMessagesInThreadDbCmd.Params(mailboxContext.getProfile().getLogin(), threadId, 20)));
        this.threadId = threadId;
    }

    @NotNull
    @Override
    protected List<MailMessage> extractMessages(@NotNull Object result) {
        AsyncDbHandler.CommonResponse<MailMessage, List<MailMessage>> response = (AsyncDbHandler.CommonResponse<MailMessage, List<MailMessage>>) result;
        // A failed response or a null list both give an empty list, so the prefetch ends without
        // fetching any body. Otherwise the response's own list is returned, and the base class
        // copies it before removing entries.
        return response.isFailed() || response.getList() == null ? Collections.<MailMessage>emptyList() : response.getList();
    }
}
