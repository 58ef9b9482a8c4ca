/*
 * Runs a timed exercise that counts down to the sheet's deadline and makes the user submit once it
 * passes. Loading and validation both rebuild the launch params from the intent and exerciseId,
 * and ignore the params handed in. setupCountDownTimer reuses the view model's timer if it has
 * one. Otherwise it works out the remaining seconds from the exercise. It then attaches an
 * observer that saves the answer and asks the user to submit at zero, and on every other tick
 * advances the elapsed counter and the display.
 */
package com.vallenix.android.essay.feature.miniJam;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseViewModel;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.logic.IExerciseTimer;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.CountdownTimer;
import java.util.function.Function;
import unnamed.AnswerSaver;
import unnamed.ExerciseLaunchParams;
import unnamed.LaunchParams;
import androidx.lifecycle.Observer;
import io.reactivex.Observable;

@Route("/legacy/essay/minijam/exercise")
@Deprecated
public class EssayMiniJamExerciseActivity extends EssayExerciseActivity {

    /**
     * Marked for the router to fill from the route path or a request parameter, and stays
     * "shenlun" when neither supplies it.
     */
    @PathVariable
    @RequestParam
    public String tiCourse = "shenlun";

    @RequestParam
    public String title;

    @RequestParam
    public String content;

    /**
     * The launchParams argument is discarded in favour of the same intent-built
     * ExerciseLaunchParams that checkLaunchParams uses, so loading and validation agree.
     */
    @Override
    public void loadExercise(LaunchParams launchParams, Function<Exercise, Observable<PaperSolution>> paperSolutionLoader, Function<ShenlunExerciseViewModel.ExerciseState, AnswerSaver> exerciseStateLoader) {
        super.loadExercise(new ExerciseLaunchParams(getIntent(), exerciseId), paperSolutionLoader, exerciseStateLoader);
    }

    @Override
    public IExerciseTimer setupCountDownTimer(ShenlunExerciseViewModel exerciseViewModel, ShenlunExerciseViewModel.ExerciseState state) {
        CountdownTimer countdownTimer = (CountdownTimer) exerciseViewModel.getTimer();
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer();
            Exercise exercise = state.getExercise();

            // Example: created at 1,000,000 ms, a sheet time of 1800 s and a current time of
            // 1,600,000 ms give (1,000,000 + 1,800,000 - 1,600,000) / 1000 = 1200 seconds.
            if (exercise != null && exercise.getSheet() != null) {
                // Seconds left until the sheet's time limit runs out
                countdownTimer.setTime(
                        (int) ((exercise.getCreatedTime() + exercise.getSheet().getTime() * 1000 - exercise.getCurrentTime()) / 1000L));
            } else {
                // With no exercise or no sheet, the new timer is returned with no time set and no
                // observer attached.
                return countdownTimer;
            }
        }

        countdownTimer.getTimeLiveData().observe(this, new Observer<Integer>() {
            // The flag belongs to this observer instance, so the under-300-second toast shows at
            // most once per call to setupCountDownTimer.
            private boolean hasShownSoonEndTip;

            @Override
            public void onChanged(Integer seconds) {
                // At zero or below, the current answer is saved and exerciseSubmitted is set
                // before the dialog appears, and the return skips the elapsed-time update.
                if (seconds <= 0) {
                    saveAnswer(currentQuestionIndex);
                    exerciseSubmitted = true;
                    KeyboardUtils.hideSoftInput(getBaseActivity());
                    // The dialog cannot be cancelled and has no negative button, so its positive
                    // button, which submits, is the only way out.
                    new AlertDialog.Builder(getBaseActivity())
                            .dialogManager(getDialogManager())
                            .message(getString(R.string.mini_jam_auto_submit_tip))
                            .cancelable(false)
                            .negativeButton(null)
                            .positiveButton("确定")
                            .listener(new AlertDialog.Listener() {
                                @Override
                                public void onPositiveClick() {
                                    submitAnswers();
                                }
                            })
                            .create()
                            .show();
                    return;
                }

                // Counted only on ticks whose seconds are above zero, before the soon-end check.
                questionElapsedSeconds++;
                if (!hasShownSoonEndTip && seconds < 300) {
                    hasShownSoonEndTip = true;
                    ToastUtils.showLong(R.string.mini_jam_soon_end_tip);
                }
                updateElapsedTime(seconds);
            }
        });
        return countdownTimer;
    }

    @Override
    public boolean checkLaunchParams(LaunchParams launchParams) {
        return new ExerciseLaunchParams(getIntent(), exerciseId).isValid();
    }
}
