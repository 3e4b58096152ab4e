package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import ru.pelraro.analytics.DummyContext;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.CommandGroup;

/**
 * A background prefetch for one mailbox. Its requests run under {@link #prefetchContext}, so they
 * send no analytics.
 */
public class OrdinaryPrefetch extends CommandGroup {

    private final Context context;
    private final MailboxContext mailboxContext;
    protected final Context prefetchContext;

    public OrdinaryPrefetch(Context context, MailboxContext mailboxContext) {
        this.context = context;
        this.mailboxContext = mailboxContext;
        this.prefetchContext = new DummyContext(context);
    }

    public Context getContext() {
        return context;
    }

    public MailboxContext getMailboxContext() {
        return mailboxContext;
    }

    public String getAccount() {
        return mailboxContext.getProfile().getLogin();
    }

    public CommonDataManager getDataManager() {
        return CommonDataManager.from(context);
    }
}
