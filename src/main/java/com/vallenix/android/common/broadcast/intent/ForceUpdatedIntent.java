package com.vallenix.android.common.broadcast.intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/** Local broadcast: The installed version is no longer supported by the server: the app must be updated. */
public class ForceUpdatedIntent extends BroadcastIntent {

    public static final String ACTION_FORCE_UPDATED = "com.vallenix.android.action.FORCE_UPDATED";

    public ForceUpdatedIntent() {
        super(ACTION_FORCE_UPDATED);
    }
}
