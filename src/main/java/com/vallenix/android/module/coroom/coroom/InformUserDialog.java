package com.vallenix.android.module.coroom.coroom;

import android.app.Activity;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.coroom.R;

import unnamed.InformCallback;

/** A seat's user: report them to the room's teachers for breaking the rules. */
public class InformUserDialog {

    private final AlertDialog dialog;

    public InformUserDialog(Activity activity, DialogManager dialogManager, long userId, String avatar, String name,
                            InformCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setDialogManager(dialogManager);
        builder.setTitle(name);
        builder.setMessage(activity.getString(R.string.coroom_inform_message));
        builder.setNegativeButton(activity.getString(R.string.coroom_inform_cancel));
        builder.setPositiveButton(activity.getString(R.string.coroom_inform));
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                callback.onInform(userId, activity.getString(R.string.coroom_inform_message));
            }
        });
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
