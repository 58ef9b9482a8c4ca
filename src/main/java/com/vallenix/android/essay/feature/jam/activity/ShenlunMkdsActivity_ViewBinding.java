/*
 * Binds the activity's exercise bar for ButterKnife. After the base binding runs, it finds the
 * view with id exercise_bar in the source view and assigns it to target.exerciseBar, failing if
 * that view is missing or not an ExerciseBar.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.view.View;

import androidx.annotation.UiThread;

import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity_ViewBinding;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.view.ExerciseBar;

import butterknife.internal.Utils;

public class ShenlunMkdsActivity_ViewBinding extends EssayExerciseActivity_ViewBinding {
	public ShenlunMkdsActivity target;

	@UiThread
	public ShenlunMkdsActivity_ViewBinding(ShenlunMkdsActivity target, View source) {
		super(target, source);
		this.target = target;

		target.exerciseBar = Utils.findRequiredViewAsType(source, R.id.exercise_bar, "field 'exerciseBar'", ExerciseBar.class);
	}
}
