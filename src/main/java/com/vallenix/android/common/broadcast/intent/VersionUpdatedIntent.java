package com.vallenix.android.common.broadcast.intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/** Local broadcast: A newer version of the app is out. */
public class VersionUpdatedIntent extends BroadcastIntent {

    public static final String ACTION_VERSION_UPDATED = "com.vallenix.android.action.VERSION_UPDATED";

    public VersionUpdatedIntent() {
        super(ACTION_VERSION_UPDATED);
    }
}
