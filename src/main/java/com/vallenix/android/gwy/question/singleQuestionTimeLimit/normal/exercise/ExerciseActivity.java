package com.vallenix.android.gwy.question.singleQuestionTimeLimit.normal.exercise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

/**
 * An exercise answered against a time limit on each question: the bar counts the current
 * question's seconds down, and when they run out the next question shows (after the last, the
 * exercise is handed in).
 */
public class ExerciseActivity extends QuestionActivity {

    private static final int DEFAULT_TIME_LIMIT = 60;

    @RequestParam
    public int timeLimit;
    /** The sheet the create route gives: the exercise is made of it. */
    @RequestParam
    public long sheetId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            questionBar.setTimerText(String.valueOf(Math.max(secondsLeft, 0)));
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else if (viewPager.getAdapter() != null
                    && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                controller.submitExercise();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionBar.setTimerVisible(true);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startTimer();
            }
        });
    }

    @Override
    protected CreateExerciseApi.CreateExerciseForm getCreateForm() {
        CreateExerciseApi.CreateExerciseForm form = super.getCreateForm();
        if (form == null && sheetId > 0) {
            form = new CreateExerciseApi.CreateExerciseForm();
            form.addParam(CreateExerciseApi.CreateExerciseForm.PARAM_SHEET_ID, String.valueOf(sheetId));
        }
        return form;
    }

    @Override
    public void init() {
        super.init();
        startTimer();
    }

    private void startTimer() {
        handler.removeCallbacks(tick);
        secondsLeft = timeLimit > 0 ? timeLimit : DEFAULT_TIME_LIMIT;
        questionBar.setTimerText(String.valueOf(secondsLeft));
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
