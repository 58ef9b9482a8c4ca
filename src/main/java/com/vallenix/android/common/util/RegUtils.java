package com.vallenix.android.common.util;

import java.util.regex.Pattern;

/**
 * Tells a login account's kind: an 11-digit mainland mobile number or an e-mail address.
 */
public class RegUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public enum AccountType {
        MOBILE, EMAIL, INVALID
    }

    public static boolean isPhoneNumberValid(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isEmailValid(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static AccountType determineAccountType(String account) {
        if (isPhoneNumberValid(account)) {
            return AccountType.MOBILE;
        }
        if (isEmailValid(account)) {
            return AccountType.EMAIL;
        }
        return AccountType.INVALID;
    }

    public static AccountType getAccountType(String account) {
        return determineAccountType(account);
    }
}
