package com.vallenix.android.module.coroom.coroom;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;

/** The co-study room's permission dialog: ask for the permissions again, or leave the room. */
public class PermissionCallback implements AlertDialog.Listener {

    private final CoStudyRoomActivity room;
    private final FbActivity activity;
    private final Runnable listener;

    public PermissionCallback(CoStudyRoomActivity room, FbActivity activity, Runnable listener) {
        this.room = room;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPositiveClick() {
        room.requestPermissions(activity, listener);
    }

    @Override
    public void onNegativeClick() {
        activity.finish();
    }
}
