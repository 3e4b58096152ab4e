package ru.pelraro.data.entities;

import android.accounts.Account;

import ru.pelraro.auth.AccountManagerWrapper;

/**
 * A mailbox of one account of the app.
 */
public class MailboxProfile {

    private static final String ACCOUNT_TYPE = "com.my.mail";

    private final String login;

    public MailboxProfile(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    /** True when the app has no account with that name, or the account has no password. */
    public static boolean isUnauthorized(String name, AccountManagerWrapper wrapper) {
        for (Account account : wrapper.getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(name)) {
                return wrapper.getPassword(account) == null;
            }
        }
        return true;
    }
}
