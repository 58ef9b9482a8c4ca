/*
 * Broadcast carrying a collect flag. The boolean constructor builds a new "do_collection"
 * broadcast with the flag stored under "collected". The Intent constructor wraps a received
 * broadcast so a receiver can read it.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

public class DoCollectIntent extends BroadcastIntent {

    public static final String ACTION = "do_collection";
    public static final String ARG_COLLECTED = "collected";

    public DoCollectIntent(boolean isCollect) {
        super(ACTION);
        getWrappedIntent().putExtra(ARG_COLLECTED, isCollect);
    }

    public DoCollectIntent(Intent intent) {
        super(intent);
    }
}
