package ru.pelraro.logic.content.impl;

import android.accounts.Account;
import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.MailApplication;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.arbiter.SuccessObserver;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.utils.Locator;

/**
 * The app's mailboxes: the profiles of its authorised accounts, the active one, and a way to run
 * commands for them.
 */
public class CommonDataManager {

    private static final String ACCOUNT_TYPE = "com.my.mail";

    private final Context context;

    public CommonDataManager(Context context) {
        this.context = context;
    }

    public static CommonDataManager from(Context context) {
        return Locator.locate(context, CommonDataManager.class);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The active profile (the first authorised account) in its inbox, folder 0. The profile's login
     * is null when no account is authorised.
     */
    public MailboxContext getMailboxContext() {
        return new MailboxContext(new MailboxProfile(getActiveLogin()), 0);
    }

    @Nullable
    public String getActiveLogin() {
        List<MailboxProfile> profiles = getMailboxProfiles();
        return profiles.isEmpty() ? null : profiles.get(0).getLogin();
    }

    /**
     * Profiles of the app's accounts that have a password and are not marked invalid.
     */
    public List<MailboxProfile> getMailboxProfiles() {
        AccountManagerWrapper wrapper = MailApplication.from(context).getAccountManagerWrapper();
        List<MailboxProfile> profiles = new ArrayList<>();
        for (Account account : wrapper.getAccountsByType(ACCOUNT_TYPE)) {
            if (!MailboxProfile.isUnauthorized(account.name, wrapper)
                    && !Authenticator.isAccountInvalid(wrapper, account)) {
                profiles.add(new MailboxProfile(account.name));
            }
        }
        return profiles;
    }

    public List<MailboxProfile> getAccounts() {
        return getMailboxProfiles();
    }

    /**
     * Runs the command on the app's arbiter and tells the listener on the main thread when it is done.
     */
    @SuppressWarnings("unchecked")
    public void executeCommand(Command<?, ?> cmd, final OnCommandCompleted listener) {
        final Command<Object, Object> command = (Command<Object, Object>) cmd;
        command.execute(Locator.locate(context, RequestArbiter.class))
                .observe(Schedulers.mainThread(), new SuccessObserver<Object>() {
                    @Override
                    public void onDone(@Nullable Object result) {
                        listener.onCommandCompleted(command);
                    }
                });
    }
}
