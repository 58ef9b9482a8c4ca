package com.vallenix.android.module.video.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** The players' plain dialogs: a notice with one button, a question with two. */
public final class DialogUtil {
    private DialogUtil() {
    }

    public static AlertDialog showAlert(Activity activity, String title, String message, String ok,
                                        DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(ok, listener).show();
    }

    public static AlertDialog showConfirm(Activity activity, String title, String message, String positive,
                                          String negative, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener).setNegativeButton(negative, listener).show();
    }
}
