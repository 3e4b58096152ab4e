package ru.pelraro.auth;

import android.accounts.Account;
import android.content.Context;

public class LoginScreenFragment {

    public static boolean isValidEmail(String email) {
        return Authenticator.CredentialsValidator.LOGIN_PATTERN.matcher(email).matches();
    }

    /** True when the account is the current one or the app already has an account with that name. */
    public static boolean isAccountLoggedIn(Context context, String account, String current) {
        if (account.equals(current)) {
            return true;
        }
        for (Account mailbox : Authenticator.getAccountManagerWrapper(context).getAccountsByType("com.my.mail")) {
            if (mailbox.name.equals(account)) {
                return true;
            }
        }
        return false;
    }
}
