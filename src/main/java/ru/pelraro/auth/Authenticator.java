package ru.pelraro.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.regex.Pattern;

import ru.pelraro.auth.util.DomainUtils;

public class Authenticator {

    public enum Type {
        DEFAULT, OAUTH
    }

    public static AccountManagerWrapper getAccountManagerWrapper(Context context) {
        return new AccountManagerWrapper(context.getApplicationContext());
    }

    public static boolean isAccountInvalid(AccountManagerWrapper wrapper, Account account) {
        return "true".equals(wrapper.getUserData(account, "account_invalid"));
    }

    /** OAUTH for the domains that sign in through OAuth instead of a password. */
    public static Type getType(String email, Bundle bundle) {
        return Arrays.asList("gmail.com", "yahoo.com", "outlook.com", "hotmail.com").contains(DomainUtils.getDomain(email))
                ? Type.OAUTH : Type.DEFAULT;
    }

    /** Gives an account's domain for the logs; the app's own domain is excluded. */
    public static class DomainLogEvaluator {

        private String domain;

        public String evaluate(String account) {
            domain = DomainUtils.getDomain(account);
            return domain;
        }

        public boolean isExcluded() {
            return "my.mail".equals(domain);
        }
    }

    public static class CredentialsValidator {

        public static final Pattern LOGIN_PATTERN =
                Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }
}
