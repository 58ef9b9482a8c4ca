package com.vallenix.android.common.broadcast.intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/** Local broadcast: The user has started updating the app (its download page is open). */
public class StartUpdateClientIntent extends BroadcastIntent {

    public static final String ACTION_START_UPDATE_CLIENT = "com.vallenix.android.action.START_UPDATE_CLIENT";

    public StartUpdateClientIntent() {
        super(ACTION_START_UPDATE_CLIENT);
    }
}
