package ru.pelraro.data.entities;

import android.accounts.Account;

import ru.pelraro.auth.AccountManagerWrapper;

public class MailboxProfile {

    private final String login;

    public MailboxProfile(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    public static boolean isUnauthorized(String name, AccountManagerWrapper wrapper) {
        for (Account account : wrapper.getAccountsByType("com.my.mail")) {
            if (account.name.equals(name)) {
                return wrapper.getPassword(account) == null;
            }
        }
        return true;
    }
}
