package ru.pelraro.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class Authenticator {

    /**
     * Domains whose mailboxes sign in through OAuth instead of a password.
     */
    private static final List<String> OAUTH_DOMAINS = Arrays.asList("gmail.com", "yahoo.com", "outlook.com", "hotmail.com");

    public enum Type {
        DEFAULT, OAUTH
    }

    public static AccountManagerWrapper getAccountManagerWrapper(Context context) {
        return new AccountManagerWrapper(context.getApplicationContext());
    }

    public static boolean isAccountInvalid(AccountManagerWrapper wrapper, Account account) {
        return "true".equals(wrapper.getUserData(account, "account_invalid"));
    }

    /**
     * The type stored in the bundle under "mailru_accountType" when there is one, else the type of
     * the email's domain.
     */
    public static Type getType(String email, Bundle bundle) {
        String stored = bundle == null ? null : bundle.getString("mailru_accountType");
        if (stored != null) {
            return Type.valueOf(stored);
        }
        return OAUTH_DOMAINS.contains(getDomain(email)) ? Type.OAUTH : Type.DEFAULT;
    }

    private static String getDomain(String email) {
        return email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Gives the domain an account is logged under; the app's own domain is excluded from the logs.
     */
    public static class DomainLogEvaluator {

        private String domain;

        public String evaluate(String account) {
            domain = getDomain(account);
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
