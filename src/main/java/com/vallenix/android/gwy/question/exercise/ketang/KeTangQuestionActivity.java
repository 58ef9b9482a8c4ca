package com.vallenix.android.gwy.question.exercise.ketang;

import android.os.Bundle;

import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.router.annotation.Route;

/**
 * A classroom exercise: answered as any exercise, with a bar that shows no timer (the teacher
 * paces the class).
 */
@Route("/ketang/{tiCourse}/exercise/{exerciseId:\\d+}")
public class KeTangQuestionActivity extends QuestionActivity {

    public static void setupExerciseBar(ExerciseBar exerciseBar) {
        exerciseBar.setTimerVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionBar.setup(KeTangQuestionActivity::setupExerciseBar);
    }
}
