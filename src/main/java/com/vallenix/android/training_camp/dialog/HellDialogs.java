package com.vallenix.android.training_camp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.HellCampHomeStatus;

import java.util.function.Function;

import unnamed.PrefUtils;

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
    /**
     * Asks the user to join the hell (intensive) stage of the camp: {@code onChoice} hears true for
     * joining, false for declining; {@code needRefresh}: asked again from the home's hell icon.
     */
    public static Dialog show(Activity activity, DialogManager dialogManager, CampHomeStatus status,
                              Function<Boolean, Boolean> onChoice, boolean needRefresh) {
        if (activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("魔鬼训练")
                .setMessage(status.getName())
                .setPositiveButton("参加", (d, w) -> onChoice.apply(true))
                .setNegativeButton("放弃", (d, w) -> onChoice.apply(false))
                .show();
    }

    /** The hell camp's graduation: the user's results in it. */
    public static Dialog showGraduateDialog(Activity activity, DialogManager dialogManager, HellCampHomeStatus status) {
        if (activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("恭喜完成魔鬼训练")
                .setMessage(String.format("%s\n完成%d题，预测分%.1f", status.getName(), status.getFinishQuestionCount(),
                        status.getForecast()))
                .setPositiveButton("知道了", null)
                .show();
    }

    /** The welcome of a hell camp's home, shown once per camp. */
    public static Dialog createDialog(Context context, DialogManager dialogManager, CampHomeStatus status) {
        String key = "KEY_HELL_WELCOME_" + status.getProductId();
        if (PrefUtils.get("com.vallenix.android.training_camp.pref", key, false)) {
            return null;
        }
        PrefUtils.put("com.vallenix.android.training_camp.pref", key, true);
        return new AlertDialog.Builder(context)
                .setTitle("欢迎来到魔鬼训练")
                .setMessage(status.getName())
                .setPositiveButton("开始", null)
                .show();
    }
}
