/*
 * Broadcast with no extras that signals a collection update. The no-argument constructor sends the
 * "update.collect" action, and the Intent constructor wraps a received one.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/**
 * UpdateCollectIntent
 *
 */
public class UpdateCollectIntent extends BroadcastIntent {
    public UpdateCollectIntent(Intent intent) {
        super(intent);
    }

    public UpdateCollectIntent() {
        super(ACTION);
    }

    private static final String ACTION = "update.collect";
}
