/*
 * Broadcast with no extras that signals an answer update. The no-argument constructor creates one
 * with the "update.answer" action, and the Intent constructor wraps a received one.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/**
 * UpdateAnswerIntent
 * 
 */
public class UpdateAnswerIntent extends BroadcastIntent {
	public UpdateAnswerIntent(Intent intent) {
		super(intent);
	}

	public UpdateAnswerIntent() {
		super(ACTION);
	}

	private static final String ACTION = "update.answer";
}
