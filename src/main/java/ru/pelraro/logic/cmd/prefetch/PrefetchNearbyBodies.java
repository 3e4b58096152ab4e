/*
 * Prefetches the bodies of the messages recorded as next to and before a given mail. It first
 * reads that mail's stored content with SelectMailContent. When that result arrives, a background
 * GetMailMessageCmd is queued for the next id and then for the previous id, each only if the id is
 * present and not "0". Every successful body request with content then queues an avatar-loading
 * command.
 */
package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.json.JSONException;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.SelectMailContent;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.cmd.GetMailMessageCmd;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

public class PrefetchNearbyBodies extends OrdinaryPrefetch {

    /**
     * Passed as the context of the neighbouring-body requests in prefetchBody, in place of
     * prefetchContext.
     */
    private final Context context;

    public PrefetchNearbyBodies(Context context, MailboxContext mailboxContext, String mailId) {
        super(context, mailboxContext);
        this.context = context;
        addCommand(new SelectMailContent(this.context, new SelectMailContent.Params(mailId, getAccount())));
    }

    @CheckForNull
    @Nullable
    @Override
    protected  <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector executorSelector) throws JSONException {
        T result = super.onExecuteCommand(command, executorSelector);
        // A null result or a missing item means no neighbour is prefetched.
        if (command instanceof SelectMailContent && result != null) {
            AsyncDbHandler.CommonResponse<MailMessage, MailMessageContent> response = (AsyncDbHandler.CommonResponse<MailMessage, MailMessageContent>) result;
            MailMessageContent content = response.getItem();
            if (content != null) {
                // An id that is null or "0" queues nothing. With a next id of "42" and a previous
                // id of "0", only the request for "42" is queued.
                if (content.getNextMessageId() != null && !content.getNextMessageId().equals("0")) {
                    prefetchBody(content.getNextMessageId());
                }
                if (content.getPrevMessageId() != null && !content.getPrevMessageId().equals("0")) {
                    prefetchBody(content.getPrevMessageId());
                }
            }
        } else if (command instanceof GetMailMessageCmd) {
            GetMailMessageCmd getMailMessageCmd = (GetMailMessageCmd)command;
            // A failed body request queues no avatar loading.
            if (getMailMessageCmd.isSuccess()) {
                MailMessageContent mailMessageContent = ((CommandStatus.OK<MailMessageContent>)getMailMessageCmd.getResult()).getData();
                if (mailMessageContent != null) {
                    addCommand(new LoadAvatarsByMailMessages(getContext(), new LoadAvatarsByMailMessages.Params(mailMessageContent)));
                }
            }
        }
        return result;
    }

    /**
     * Queues the request directly rather than chaining it, so both neighbours can be queued at the
     * same time.
     */
    private void prefetchBody(String messageId) {
        GetMailMessageCmd.Params params = new GetMailMessageCmd.Params(messageId, getAccount());
        addCommand(new GetMailMessageCmd(context, getMailboxContext(), params, RequestInitiator.BACKGROUND));
    }
}
