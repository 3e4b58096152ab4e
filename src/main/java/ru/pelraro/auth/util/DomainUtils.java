package ru.pelraro.auth.util;

import java.util.Locale;

public class DomainUtils {

    /** The part of the email after "@", in lower case. */
    public static String getDomain(String email) {
        return email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
    }
}
