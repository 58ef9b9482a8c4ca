package com.vallenix.android.module.account.privacy;

import android.content.Intent;

import unnamed.ModulePreferences;

/**
 * The user's consent to the privacy policy, stored in the account module's preferences under the
 * key UniApplication reads at start-up.
 */
public class PrivacyManager {
    public static final String MODULE = "module.account";
    public static final String KEY_AGREED = "key_user_privacy_dialog_agreed";
    /** Boolean extra of a launch intent that asks the welcome page to go straight to login. */
    public static final String EXTRA_LOGIN_REQUIRED = "login.required";

    public static boolean isAgreed() {
        return ModulePreferences.get(MODULE, KEY_AGREED, false);
    }

    public static boolean isPrivacyAgreed() {
        return isAgreed();
    }

    public static void setAgreed(boolean agreed) {
        ModulePreferences.put(MODULE, KEY_AGREED, agreed);
    }

    public static boolean isLoginRequired(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_LOGIN_REQUIRED, false);
    }
}
