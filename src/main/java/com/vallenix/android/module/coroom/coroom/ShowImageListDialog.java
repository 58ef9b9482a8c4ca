package com.vallenix.android.module.coroom.coroom;

import android.app.Activity;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.coroom.R;

import unnamed.ConfirmCallback;

/** The co-study room's rules, shown before the first seat is taken: agree, or leave. */
public class ShowImageListDialog {

    private final AlertDialog dialog;

    public ShowImageListDialog(Activity activity, DialogManager dialogManager, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setDialogManager(dialogManager);
        builder.setMessage(activity.getString(R.string.coroom_rules));
        builder.setCancelable(false);
        builder.setNegativeButton(activity.getString(R.string.coroom_rules_leave));
        builder.setPositiveButton(activity.getString(R.string.coroom_rules_agree));
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                callback.onConfirm();
            }

            @Override
            public void onNegativeClick() {
                callback.onCancel();
            }
        });
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
