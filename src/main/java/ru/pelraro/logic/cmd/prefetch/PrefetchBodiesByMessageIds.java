/*
 * Fetches the bodies for a given list of message ids in the background. The constructor queues one
 * GetMailMessageCmd per id up front, in list order, instead of chaining them. Each successful
 * request that has content logs whether the message has a smart reply and then queues an
 * avatar-loading command for that message.
 */
package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;

import ru.pelraro.analytics.Analytics;
import ru.pelraro.analytics.AnalyticsLogger;
import ru.pelraro.analytics.DummyContext;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.cmd.GetMailMessageCmd;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

public class PrefetchBodiesByMessageIds extends OrdinaryPrefetch {

    public PrefetchBodiesByMessageIds(Context context, MailboxContext mailboxContext, List<String> messageIds) {
        super(context, mailboxContext);
        // An empty list queues nothing, and a duplicated id is requested twice.
        for(String id : messageIds) {
            GetMailMessageCmd.Params params = new GetMailMessageCmd.Params(id, getAccount());
            addCommand(new GetMailMessageCmd(prefetchContext, mailboxContext, params, RequestInitiator.BACKGROUND));
        }
    }

    @Nullable
    @Override
    protected <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector executorSelector) throws JSONException {
        T result = super.onExecuteCommand(command, executorSelector);
        if (command instanceof GetMailMessageCmd) {
            GetMailMessageCmd getMailMessageCmd = (GetMailMessageCmd)command;
            // Failed requests are ignored: no analytics event is sent and no avatars are loaded.
            if (getMailMessageCmd.isSuccess()) {
                MailMessageContent mailMessageContent = ((CommandStatus.OK<MailMessageContent>)command.getResult()).getData();
                if (mailMessageContent != null) {
                    logSmartReplyEvent(getContext(), mailMessageContent.isSmartReply());
                    addCommand(new LoadAvatarsByMailMessages(getContext(), new LoadAvatarsByMailMessages.Params(mailMessageContent)));
                }
            }
        }
        return result;
    }

    /**
     * Sends "PrefetchBodySmartReply_Event" with a single "hasSmartReply" parameter of "true" or
     * "false". The event is skipped when the context is a DummyContext.
     */
    @Analytics
    private void logSmartReplyEvent(Context context, @Analytics.Param boolean hasSmartReply) {
        Map<String, String> param = new LinkedHashMap<>();
        param.put("hasSmartReply", String.valueOf(hasSmartReply));
        if (!(context instanceof DummyContext)) {
            AnalyticsLogger.from(context).logEvent("PrefetchBodySmartReply_Event", param);
        }
    }
}
