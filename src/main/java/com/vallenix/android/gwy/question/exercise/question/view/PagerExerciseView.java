package com.vallenix.android.gwy.question.exercise.question.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.servant.R;

import unnamed.ExerciseController;
import unnamed.ExerciseView;

/**
 * The questions of an exercise as pages of the screen's pager, the bar titled with the exercise's name
 * (a keypoint's practice: the keypoint): the bar's action opens the answer card
 * over them where there is one (it hands the exercise in), else hands the exercise in at once; the
 * download item shows where the screen allows it.
 */
public class PagerExerciseView implements ExerciseView {

    /** Makes the answer card shown in the screen's frame (a view id). */
    public interface AnswerCardCreator {
        Fragment create(int frame);
    }

    private final QuestionActivity activity;
    private final AnswerCardCreator answerCardCreator;
    private final boolean downloadEnable;

    public PagerExerciseView(QuestionActivity activity, AnswerCardCreator answerCardCreator, boolean downloadEnable) {
        this.activity = activity;
        this.answerCardCreator = answerCardCreator;
        this.downloadEnable = downloadEnable;
    }

    @Override
    public void initViews(String keypoint, ExerciseBar questionBar, ViewPager viewPager, ExerciseController controller) {
        questionBar.setVisible(R.id.question_bar_download, downloadEnable);
        if (keypoint != null) {
            questionBar.setTitle(keypoint);
        }
        if (answerCardCreator == null) {
            questionBar.setActionListener(() -> activity.submitExercise(false));
            return;
        }
        questionBar.setActionListener(() -> {
            View frame = activity.findViewById(R.id.question_custom_container);
            frame.setVisibility(View.VISIBLE);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.question_custom_container, answerCardCreator.create(R.id.question_custom_container))
                    .addToBackStack(null)
                    .commit();
        });
    }
}
