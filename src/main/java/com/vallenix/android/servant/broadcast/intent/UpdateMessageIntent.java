/*
 * Carries an updated UserMessage across a broadcast. The sending constructor serializes it to JSON
 * under "user_message", and getUserMessage parses that string back with JsonMapper. A receiver
 * gets a new object rather than the sender's reference.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.profile.UserMessage;

/**
 * UpdateMessageIntent
 * 
 */
public class UpdateMessageIntent extends BroadcastIntent {
	public UpdateMessageIntent(Intent intent) {
		super(intent);
	}

	private static final String ACTION = "update.message";
	private static final String ARG_USER_MESSAGE = "user_message";

	public UpdateMessageIntent(UserMessage userMessage) {
		super(ACTION);
		getWrappedIntent().putExtra(ARG_USER_MESSAGE, userMessage.writeJson());
	}

	/**
	 * Declares JsonException, so callers must handle the case where the stored text cannot be
	 * parsed into a UserMessage.
	 */
	public UserMessage getUserMessage() throws JsonException {
		final String json = getWrappedIntent().getStringExtra(ARG_USER_MESSAGE);
		return JsonMapper.parseJsonObject(json, UserMessage.class);
	}
}
