package com.vallenix.android.uni.feature.exercise.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.uni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A history row of a submitted exercise without a sheet shows an empty name and 0 questions.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseItemViewTest {

    @Test
    public void submittedExerciseWithoutSheetShowsZeroQuestions() {
        ExerciseItemView view = new ExerciseItemView(RuntimeEnvironment.getApplication());
        Exercise exercise = new Exercise();
        exercise.setStatus(Exercise.STATUS_SUBMITTED);

        view.bindExercise(exercise);

        assertEquals("", ((TextView) view.findViewById(R.id.tv_sheet_name)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tv_detail)).getText().toString().contains("questions 0,"));
    }
}
