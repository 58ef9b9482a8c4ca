package com.vallenix.android.module.account.login;

import android.app.Activity;

import unnamed.Router;

/**
 * Opens the login screen; with finishCurrent the calling screen closes behind it.
 */
public class LoginUtils {
    public static void toLogin(Activity activity, boolean finishCurrent) {
        Router.getInstance().open(activity, "/login");
        if (finishCurrent) {
            activity.finish();
        }
    }
}
