/*
 * Prefetches bodies for the messages that SelectNewBodylessMailsInThreadInFolderCmd returns for
 * the given mailbox context.
 */
package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.MailboxContext;

public class MailsBodiesInThreadInFolderPrefetch extends BaseBodiesPrefetch {

    public MailsBodiesInThreadInFolderPrefetch(Context context, MailboxContext mailboxContext) {
        super(context, mailboxContext, new SelectNewBodylessMailsInThreadInFolderCmd(context, mailboxContext));
    }

    @NotNull
    @Override
    protected List<MailMessage> extractMessages(@NotNull Object result) {
        // Called only with a non-null result. That result is taken to be the message list itself,
        // and the base class copies it before use.
        return (List<MailMessage>)result;
    }
}
