package com.live.puzzle.common;

import android.app.Activity;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the live puzzle (scholarship quiz) game, whose game service can't be had: asking
 * for the game's configuration tells the user the game is not open.
 */
public class YuanLive {

    private static final YuanLive INSTANCE = new YuanLive();

    public static YuanLive getInstance() {
        return INSTANCE;
    }

    /** Loads the game's configuration for the screen that opens it, then opens the game. */
    public void getConfig(WeakReference<? extends Activity> activityRef) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "答题活动暂未开放", Toast.LENGTH_SHORT).show();
        }
    }
}
