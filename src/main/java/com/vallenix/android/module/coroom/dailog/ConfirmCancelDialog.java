package com.vallenix.android.module.coroom.dailog;

import android.app.Activity;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;

import unnamed.ConfirmCallback;

/**
 * The co-study room's question: the message with a cancel button (none when its text is null)
 * and a confirm button; the callback (may be null) hears which was pressed.
 */
public class ConfirmCancelDialog {

    private final AlertDialog dialog;

    public ConfirmCancelDialog(Activity activity, DialogManager dialogManager, String message, String cancelText,
                               String confirmText, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setDialogManager(dialogManager);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(cancelText);
        builder.setPositiveButton(confirmText);
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onNegativeClick() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
