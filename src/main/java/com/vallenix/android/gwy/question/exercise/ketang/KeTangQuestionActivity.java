package com.vallenix.android.gwy.question.exercise.ketang;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.router.annotation.Route;

/**
 * A classroom exercise: answered as any exercise, with a bar that shows no timer (the teacher
 * paces the class).
 */
@Route("/ketang/{tiCourse}/exercise/{exerciseId:\\d+}")
public class KeTangQuestionActivity extends QuestionActivity {

    /** A bar item of the exercise: its name on a frame the size of the bar's items. */
    public static FrameLayout buildBarItem(Context context, int itemId) {
        FrameLayout item = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText(context.getResources().getResourceEntryName(itemId).replace("question_bar_", ""));
        label.setPadding(8, 24, 8, 24);
        item.addView(label);
        return item;
    }

    public static void setupExerciseBar(ExerciseBar exerciseBar) {
        exerciseBar.setTimerVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionBar.setup(KeTangQuestionActivity::setupExerciseBar);
    }
}
