package com.vallenix.android.uni.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.constant.BroadcastConst;

/**
 * Tells the open mock-exam screens (list and detail) that a jam was enrolled in or submitted, so
 * they update their flags without fetching again.
 */
public class BroadcastUtils {

    public static void mkdsEnroll(int mkdsId) {
        send(BroadcastConst.ACTION_MKDS_ACTION_ENROLL, mkdsId);
    }

    public static void mkdsSubmit(int mkdsId) {
        send(BroadcastConst.ACTION_MKDS_ACTION_SUBMIT, mkdsId);
    }

    private static void send(String action, int mkdsId) {
        Intent intent = new Intent(action).putExtra("mkdsId", mkdsId);
        LocalBroadcastManager.getInstance(UniApplication.getInstance()).sendBroadcast(intent);
    }
}
