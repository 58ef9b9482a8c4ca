/*
 * Broadcast with the action "decrease.wrong.question" carrying a keypoint id under "keypoint_id".
 * Receivers wrap the Intent and read the id back with getKeypointId.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/**
 * WrongQuestionIntent
 *
 */
public class WrongQuestionIntent extends BroadcastIntent {

    private static final String ACTION = "decrease.wrong.question";

    public WrongQuestionIntent(int keypointId) {
        super(ACTION);
        getWrappedIntent().putExtra("keypoint_id", keypointId);
    }

    public WrongQuestionIntent(Intent intent) {
        super(intent);
    }

    public int getKeypointId() {
        // Returns -1 when the extra is absent, so a sender passing -1 cannot be told apart from a
        // missing id.
        return getWrappedIntent().getIntExtra("keypoint_id", -1);
    }
}
