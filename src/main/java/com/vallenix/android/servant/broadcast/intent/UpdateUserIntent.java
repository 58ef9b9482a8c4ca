/*
 * Wraps the "update.user" broadcast, which carries no extras; the Intent constructor rewraps a
 * received one.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

public class UpdateUserIntent extends BroadcastIntent {

	public UpdateUserIntent(Intent intent) {
	    super(intent);
    }
	
	public UpdateUserIntent() {
		super("update.user");
	}
}
