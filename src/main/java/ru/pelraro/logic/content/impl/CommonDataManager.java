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

public class CommonDataManager {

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

    // The active profile in folder 0; its login is null when no account is authorised.
    public MailboxContext getMailboxContext() {
        return new MailboxContext(new MailboxProfile(getActiveLogin()), 0);
    }

    @Nullable
    public String getActiveLogin() {
        List<MailboxProfile> profiles = getMailboxProfiles();
        return profiles.isEmpty() ? null : profiles.get(0).getLogin();
    }

    public List<MailboxProfile> getMailboxProfiles() {
        AccountManagerWrapper wrapper = MailApplication.from(context).getAccountManagerWrapper();
        List<MailboxProfile> profiles = new ArrayList<>();
        for (Account account : wrapper.getAccountsByType("com.my.mail")) {
            if (!MailboxProfile.isUnauthorized(account.name, wrapper) && !Authenticator.isAccountInvalid(wrapper, account)) {
                profiles.add(new MailboxProfile(account.name));
            }
        }
        return profiles;
    }

    public List<MailboxProfile> getAccounts() {
        return getMailboxProfiles();
    }

    @SuppressWarnings("unchecked")
    public void executeCommand(Command<?, ?> cmd, final OnCommandCompleted listener) {
        final Command<Object, Object> command = (Command<Object, Object>) cmd;
        command.execute(Locator.locate(context, RequestArbiter.class)).observe(Schedulers.mainThread(), new SuccessObserver<Object>() {
            @Override
            public void onDone(@Nullable Object result) {
                listener.onCommandCompleted(command);
            }
        });
    }
}
