/*
 * Broadcast with no extras that signals a note update. The no-argument constructor sends
 * "update.note", and the Intent constructor wraps a received one.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/**
 * UpdateNoteIntent
 * 
 */
public class UpdateNoteIntent extends BroadcastIntent {

	public UpdateNoteIntent(Intent intent) {
		super(intent);
	}

	public UpdateNoteIntent() {
		super(ACTION);
	}

	private static final String ACTION = "update.note";
}
