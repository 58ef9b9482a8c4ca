package com.vallenix.android.training_camp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.vallenix.android.app.ui.dialog.DialogManager;

/** The hell camp's dialogs. */
public class HellDialogs {

    /** The layer that tells the user the share's reward was claimed. */
    public static Dialog showRewardResult(Activity activity, DialogManager dialogManager) {
        if (activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("领取成功")
                .setMessage("分享奖励已发放")
                .setPositiveButton("知道了", null)
                .show();
    }
}
