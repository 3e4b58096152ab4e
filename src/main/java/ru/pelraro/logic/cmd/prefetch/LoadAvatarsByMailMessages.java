/*
 * Loads avatars for the sender and every To and CC recipient of one fetched message, on the
 * "FILE_IO" executor. onExecute delegates to loadAvatars, which gets an ImageLoaderRepository from
 * the Locator. It then creates one SafeAvatarLoader for the sender address and one for each parsed
 * recipient address. Headers are split with Android's Rfc822Tokenizer, and each token's display
 * name is passed to its loader together with the context. The command returns an OK status with no
 * data once all loads have been started.
 */
package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.imageloader.SafeAvatarLoader;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

public class LoadAvatarsByMailMessages extends Command {

    private static final Log log = Log.getLog(LoadAvatarsByMailMessages.class);

    /**
     * Needed both to locate the repository and as an argument to every loadAvatar call.
     */
    private Context context;

    public LoadAvatarsByMailMessages(Context context, Params params) {
        super(params);
        this.context = context;
    }

    @NonNull
    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector executorSelector) {
        return executorSelector.getExecutor("FILE_IO");
    }

    protected CommandStatus loadAvatars(ExecutorSelector selector) {
        // Command is used as a raw type here, so getParams has to be cast back to Params to reach
        // the content.
        MailMessageContent mailMsgContent = ((Params)getParams()).getContent();
        ImageLoaderRepository imageLoaderRepository = Locator.from(context).locate(ImageLoaderRepository.class);
        // The sender loader is keyed by getFrom(), while the name passed to it comes from parsing
        // getFromFull().
        SafeAvatarLoader loader = imageLoaderRepository.createAvatarLoader(mailMsgContent.getFrom());

        log.d("load avatars for message with id = " + mailMsgContent.getId());
        loader.loadAvatar(extractFirstName(mailMsgContent.getFromFull()), context);
        loadRecipientAvatars(mailMsgContent.getTo(), imageLoaderRepository);
        loadRecipientAvatars(mailMsgContent.getCC(), imageLoaderRepository);
        return new CommandStatus.OK<>();
    }

    /**
     * Returns the display name of the first parsed address. For a header holding a quoted name
     * followed by an angle-bracketed address, it yields that name. A null header or one that
     * parses to no tokens yields "".
     */
    private String extractFirstName(String from) {
        if(from == null) {
            return "";
        }
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(from);
        return tokens.length > 0 ? tokens[0].getName() : "";
    }

    /**
     * A null header loads nothing. Otherwise each comma-separated address becomes its own token
     * and loader, so a header with three addresses starts three loads.
     */
    private void loadRecipientAvatars(String recipient, ImageLoaderRepository imageLoaderRepository) {
        if(recipient == null) {
            return;
        }
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(recipient);
        for (int i = 0; i < tokens.length; i++) {
            String name = tokens[i].getName();
            SafeAvatarLoader loader = imageLoaderRepository.createAvatarLoader(tokens[i].getAddress());
            loader.loadAvatar(name, context);
        }
    }

    @Override
    protected Object onExecute(ExecutorSelector executorSelector) {
        return loadAvatars(executorSelector);
    }

    /**
     * Equality and hash code depend only on the wrapped content, so Params over equal contents are
     * equal, and two Params over null are also equal.
     */
    public static class Params {
        private final MailMessageContent content;

        public Params(@Nullable MailMessageContent content) {
            this.content = content;
        }

        public MailMessageContent getContent() {
            return content;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Params params = (Params) o;

            return content != null ? content.equals(params.content) : params.content == null;
        }

        @Override
        public int hashCode() {
            return content != null ? content.hashCode() : 0;
        }
    }
}
