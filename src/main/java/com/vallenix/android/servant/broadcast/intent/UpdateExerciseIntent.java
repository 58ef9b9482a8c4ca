/*
 * Carries an updated Exercise across a broadcast. The sending constructor serializes it to JSON
 * with writeJson, and getExercise parses that string back with JsonMapper. Receivers therefore get
 * a freshly parsed Exercise, not the sender's instance.
 */
package com.vallenix.android.servant.broadcast.intent;

import android.content.Intent;

import com.vallenix.android.common.broadcast.BroadcastIntent;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.Exercise;

/**
 * UpdateExerciseIntent
 * 
 */
public class UpdateExerciseIntent extends BroadcastIntent {
	public static final int STATE_DONE = 1;
	public static final int STATE_NOT_DONE = 0;

	public UpdateExerciseIntent(Intent intent) {
		super(intent);
	}

	private static final String ACTION = "update.exercise";
	private static final String ARG_EXERCISE = "exercise";

	public UpdateExerciseIntent(Exercise exercise) {
		super(ACTION);
		// Storing JSON text as a string extra lets the Exercise travel in the Intent without being
		// Parcelable or Serializable.
		getWrappedIntent().putExtra(ARG_EXERCISE, exercise.writeJson());
	}

	/**
	 * Declares JsonException, so every receiver must handle a failed parse of the stored text.
	 */
	public Exercise getExercise() throws JsonException {
		final String json = getWrappedIntent().getStringExtra(ARG_EXERCISE);
		return JsonMapper.parseJsonObject(json, Exercise.class);
	}
}
