package com.vallenix.android.module.jingpinban.tasks.header.fudaoke.descrip;

import android.app.AlertDialog;

import com.vallenix.android.common.activity.FbActivity;

/** How the tutoring time of a lecture is counted, as the service explains it. */
public class FudaokeTimeDesDialog {

    private final FbActivity activity;
    private final long lectureId;
    private final String description;

    public FudaokeTimeDesDialog(FbActivity activity, long lectureId, String description) {
        this.activity = activity;
        this.lectureId = lectureId;
        this.description = description;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
