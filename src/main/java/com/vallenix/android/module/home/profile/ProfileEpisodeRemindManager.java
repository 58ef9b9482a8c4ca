package com.vallenix.android.module.home.profile;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.ModulePreferences;
import unnamed.UserSession;

/**
 * The lecture reminder of the profile page: whether the user gets a push before a lecture starts,
 * and the dialog that asks a user without notifications to turn them on.
 */
public final class ProfileEpisodeRemindManager {
    private static final String MODULE = "module.home";

    private ProfileEpisodeRemindManager() {
    }

    public static boolean hasPeriodEpisodes(List<?> periodEpisodes) {
        return periodEpisodes != null && !periodEpisodes.isEmpty();
    }

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private static String switchKey() {
        return "episode.app.push.switch." + UserSession.getInstance().getUserId();
    }

    /** The reminder switch: "1" on (the default), "0" off. */
    public static class LiveRemindBean extends BaseData {
        private final String episodeAppPushSwitch;

        public LiveRemindBean(String episodeAppPushSwitch) {
            this.episodeAppPushSwitch = episodeAppPushSwitch;
        }

        public String getEpisodeAppPushSwitch() {
            return episodeAppPushSwitch;
        }
    }

    /** The user's reminder switch, shared by the screens of one activity. */
    public static class RemindViewModel extends ViewModel {
        private final MutableLiveData<LiveRemindBean> liveRemind = new MutableLiveData<>();

        public LiveData<LiveRemindBean> getLiveRemind() {
            if (liveRemind.getValue() == null) {
                liveRemind.setValue(new LiveRemindBean(ModulePreferences.get(MODULE, switchKey(), "1")));
            }
            return liveRemind;
        }

        /** Turns the reminder on or off; the answer tells whether it was stored. */
        public LiveData<Boolean> setRemindSwitch(boolean on) {
            String value = on ? "1" : "0";
            ModulePreferences.put(MODULE, switchKey(), value);
            liveRemind.setValue(new LiveRemindBean(value));
            MutableLiveData<Boolean> result = new MutableLiveData<>();
            result.setValue(true);
            return result;
        }
    }

    public abstract static class RemindCallback {
        public abstract void onNeverRemind();

        public abstract void onRemindLater();
    }

    /** Asks the user to turn notifications on for lecture reminders: later, or never again. */
    public static class RemindDialog {
        private final Activity activity;
        private final DialogManager dialogManager;
        private final RemindCallback callback;

        public RemindDialog(Activity activity, DialogManager dialogManager, RemindCallback callback) {
            this.activity = activity;
            this.dialogManager = dialogManager;
            this.callback = callback;
        }

        public void show() {
            new AlertDialog.Builder(activity)
                    .setMessage("开启通知，直播课开始前提醒你")
                    .setPositiveButton("稍后提醒", (d, w) -> callback.onRemindLater())
                    .setNegativeButton("不再提醒", (d, w) -> callback.onNeverRemind())
                    .show();
        }
    }
}
