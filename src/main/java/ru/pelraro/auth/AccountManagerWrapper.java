package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class AccountManagerWrapper {

    private final AccountManager accountManager;

    public AccountManagerWrapper(Context context) {
        accountManager = AccountManager.get(context);
    }

    public Account[] getAccountsByType(String type) {
        return accountManager.getAccountsByType(type);
    }

    public void setUserData(Account account, String key, String value) {
        accountManager.setUserData(account, key, value);
    }

    public String getUserData(Account account, String key) {
        return accountManager.getUserData(account, key);
    }

    public String getPassword(Account account) {
        return accountManager.getPassword(account);
    }

    public void removeAccount(Account account) {
        accountManager.removeAccountExplicitly(account);
    }
}
