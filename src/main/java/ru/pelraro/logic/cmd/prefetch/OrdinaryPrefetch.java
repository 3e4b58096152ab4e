package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import ru.pelraro.analytics.DummyContext;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.mailbox.cmd.CommandGroup;

public class OrdinaryPrefetch extends CommandGroup {

    private final Context context;
    private final MailboxContext mailboxContext;
    // Requests run under it send no analytics.
    protected final Context prefetchContext;

    public OrdinaryPrefetch(Context context, MailboxContext mailboxContext) {
        this.context = context;
        this.mailboxContext = mailboxContext;
        prefetchContext = new DummyContext(context);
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
