package com.vallenix.android.common.misc;

import android.content.Context;
import android.text.TextUtils;

import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;

import java.util.regex.Pattern;

/**
 * The rules of the account forms (login, register, profile): account (e-mail or mobile), password
 * and its repetition, nickname, SMS code. {@code getCheck...Tip} gives the tip for the first rule
 * broken, null when the input passes; {@code check...} shows that tip as a toast and answers
 * whether the input passes.
 */
public final class FormValidator {

    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;
    public static final int NICK_MAX_LENGTH = 16;
    private static final Pattern VERIFICATION_CODE = Pattern.compile("^\\d{4,6}$");

    private FormValidator() {
    }

    // ---- account ----

    public static String getCheckAccountTip(Context context, RegUtils.AccountType type, String account) {
        return getCheckAccountTip(context, type, account,
                context.getString(R.string.tip_account_empty), context.getString(R.string.tip_account_invalid));
    }

    /** {@code type} is what {@link RegUtils#determineAccountType} made of {@code account}. */
    public static String getCheckAccountTip(Context context, RegUtils.AccountType type, String account,
                                            String emptyTip, String invalidTip) {
        if (TextUtils.isEmpty(account == null ? null : account.trim())) {
            return emptyTip;
        }
        if (type == null || type == RegUtils.AccountType.INVALID) {
            return invalidTip;
        }
        return null;
    }

    public static boolean checkAccount(Context context, RegUtils.AccountType type, String account) {
        return toastIfTip(context, getCheckAccountTip(context, type, account));
    }

    public static boolean checkEmail(String email) {
        return RegUtils.isEmailValid(email);
    }

    public static boolean checkEmail(Context context, String email) {
        String tip = null;
        if (TextUtils.isEmpty(email == null ? null : email.trim())) {
            tip = context.getString(R.string.tip_email_empty);
        } else if (!RegUtils.isEmailValid(email)) {
            tip = context.getString(R.string.tip_email_invalid);
        }
        return toastIfTip(context, tip);
    }

    public static boolean checkMobile(Context context, String mobile) {
        String tip = null;
        if (TextUtils.isEmpty(mobile == null ? null : mobile.trim())) {
            tip = context.getString(R.string.tip_mobile_empty);
        } else if (!RegUtils.isPhoneNumberValid(mobile)) {
            tip = context.getString(R.string.tip_mobile_invalid);
        }
        return toastIfTip(context, tip);
    }

    // ---- password ----

    public static String getCheckPasswordTip(Context context, String password) {
        return getCheckPasswordTip(password, context.getString(R.string.tip_password_empty),
                context.getString(R.string.tip_password_length));
    }

    /** Empty, or not 6 to 16 characters long. */
    public static String getCheckPasswordTip(String password, String emptyTip, String invalidTip) {
        if (TextUtils.isEmpty(password)) {
            return emptyTip;
        }
        if (password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
            return invalidTip;
        }
        return null;
    }

    /** The password's own rules, then the repetition: present and equal. */
    public static String getCheckPasswordTip(Context context, String password, String confirm,
                                             String emptyTip, String confirmEmptyTip, String notMatchTip) {
        String tip = getCheckPasswordTip(password, emptyTip, context.getString(R.string.tip_password_length));
        if (tip != null) {
            return tip;
        }
        if (TextUtils.isEmpty(confirm)) {
            return confirmEmptyTip;
        }
        if (!password.equals(confirm)) {
            return notMatchTip;
        }
        return null;
    }

    public static boolean checkPassword(Context context, String password, String confirm) {
        return toastIfTip(context, getCheckPasswordTip(context, password, confirm,
                context.getString(R.string.tip_password_empty),
                context.getString(R.string.tip_password_confirm_empty),
                context.getString(R.string.tip_password_not_match)));
    }

    /** Like {@link #checkPassword(Context, String, String)}, the tip shown through the application. */
    public static boolean checkPassword(String password, String confirm) {
        Context context = unnamed.AppContextHolder.getContext();
        return checkPassword(context, password, confirm);
    }

    // ---- nickname, verification code ----

    public static String getCheckNickTip(Context context, String nick) {
        String value = nick == null ? "" : nick.trim();
        if (value.isEmpty()) {
            return context.getString(R.string.tip_nick_empty);
        }
        if (value.length() > NICK_MAX_LENGTH) {
            return context.getString(R.string.tip_nick_too_long);
        }
        return null;
    }

    public static boolean checkNick(Context context, String nick) {
        return toastIfTip(context, getCheckNickTip(context, nick));
    }

    /** Whether the field holds a mobile number (a toast tells what is wrong when not). */
    public static boolean validatePhone(Context context, android.widget.EditText phoneView) {
        return checkMobile(context, phoneView.getText().toString().trim());
    }

    /** 4 to 6 digits. */
    public static boolean checkVerificationCode(Context context, String code) {
        String tip = null;
        if (TextUtils.isEmpty(code == null ? null : code.trim())) {
            tip = context.getString(R.string.tip_veri_code_empty);
        } else if (!VERIFICATION_CODE.matcher(code.trim()).matches()) {
            tip = context.getString(R.string.tip_veri_code_invalid);
        }
        return toastIfTip(context, tip);
    }

    private static boolean toastIfTip(Context context, String tip) {
        if (tip == null) {
            return true;
        }
        UIUtils.toast(context, tip);
        return false;
    }
}
