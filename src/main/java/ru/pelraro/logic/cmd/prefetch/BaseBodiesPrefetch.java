/*
 * Runs a prefetch that first executes a query command and, once it yields a non-null result, turns
 * that result into a queue of messages whose bodies are fetched one at a time with background
 * GetMailMessageCmd requests. Each finished body request, successful or not, calls onBodyLoaded
 * and then queues the next message. A successful request with content also queues an
 * avatar-loading command. Subclasses supply the initial query and decide how its result becomes a
 * list of messages.
 */
package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.cmd.GetMailMessageCmd;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

public abstract class BaseBodiesPrefetch extends OrdinaryPrefetch {

    /**
     * Compared by identity in onExecuteCommand, so only this exact instance's completion starts
     * the body chain.
     */
    private Command<?, ?> initialCommand;
    /**
     * Messages whose bodies are still to be fetched. It stays null until the initial command
     * returns a non-null result.
     */
    private List<MailMessage> messages;

    public BaseBodiesPrefetch(Context context, MailboxContext mailboxContext, Command<?, ?> initialCommand) {
        super(context, mailboxContext);
        this.initialCommand = initialCommand;
        addCommand(this.initialCommand);
    }

    @CheckForNull
    @Nullable
    @Override
    protected  <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector executorSelector) throws JSONException {
        T result = super.onExecuteCommand(command, executorSelector);
        if (command == initialCommand && result != null) {
            // Copied into a LinkedList so that remove(0) in prefetchNextBody is cheap, and so the
            // subclass may return a list it does not own, such as Collections.emptyList().
            messages = new LinkedList<>(extractMessages(result));
            prefetchNextBody();
        } else if(command instanceof GetMailMessageCmd) {
            GetMailMessageCmd getMailMessageCmd = (GetMailMessageCmd)command;
            // A failed request still reaches onBodyLoaded and prefetchNextBody below, so one
            // failure does not stop the remaining bodies.
            if (getMailMessageCmd.isSuccess()) {
                MailMessageContent mailMessageContent = ((CommandStatus.OK<MailMessageContent>)getMailMessageCmd.getResult()).getData();
                if (mailMessageContent != null) {
                    addCommand(new LoadAvatarsByMailMessages(getContext(), new LoadAvatarsByMailMessages.Params(mailMessageContent)));
                }
            }
            onBodyLoaded();
            prefetchNextBody();
        }
        return result;
    }

    // Bodies are loaded one at a time: the next request is queued when the previous one finishes.
    private void prefetchNextBody() {
        // Stops once the queue is empty or the prefetch is cancelled. With ten messages, ten
        // GetMailMessageCmd requests run in sequence, each queued only after the previous one
        // completes.
        if (!messages.isEmpty() && !isCancelled()) {
            GetMailMessageCmd.Params params = new GetMailMessageCmd.Params(messages.remove(0).getId(), getAccount());
            addCommand(new GetMailMessageCmd(prefetchContext, getMailboxContext(), params, RequestInitiator.BACKGROUND));
        }
    }

    @NotNull
    protected abstract List<MailMessage> extractMessages(@NotNull Object result);

    /**
     * Hook called after every body request, whatever its outcome. It does nothing here, and being
     * package-private it can only be overridden within this package.
     */
    void onBodyLoaded() {}
}
