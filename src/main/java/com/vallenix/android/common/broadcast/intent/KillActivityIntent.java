package com.vallenix.android.common.broadcast.intent;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/**
 * Asks screens to close ("kill.activity"): all of them ("all"), or those of one class.
 */
public class KillActivityIntent extends BroadcastIntent {

    public static final String ACTION = "kill.activity";
    public static final String ALL = "all";
    private static final String EXTRA_TARGET = "target";

    public KillActivityIntent(Intent intent) {
        super(intent);
    }

    /** {@code target}: "all", or an activity class name. */
    public KillActivityIntent(String target) {
        super(ACTION);
        getWrappedIntent().putExtra(EXTRA_TARGET, target);
    }

    public KillActivityIntent(Class<? extends Activity> activityClass) {
        this(activityClass.getName());
    }

    public String getTarget() {
        return getWrappedIntent().getStringExtra(EXTRA_TARGET);
    }

    /** Whether {@code activity} is one the broadcast asks to close. */
    public boolean match(Activity activity) {
        String target = getTarget();
        return ALL.equals(target) || activity.getClass().getName().equals(target);
    }
}
