/*
 * A timed question screen for a mini mock exam. Before the exercise proceeds, it asks the server
 * for the exam status and leaves unless the exam is still open. It computes the remaining seconds
 * from the exercise times and counts down once per second, showing a warning once at about five
 * minutes left. When time runs out, it shows the submit dialog. A submit is handled at most once
 * and opens the report instead of another exercise.
 */
package com.vallenix.android.uni.feature.miniMkds.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.question.QuestionActivity;
import com.vallenix.android.gwy.minimk.data.MiniMkdsInfo;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;

import unnamed.ExercisePresenterFactory;
import unnamed.ExerciseStarter;
import unnamed.MiniMkdsStatusApi;
import unnamed.QuestionPresenter;
import unnamed.StatLogger;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;

public class MiniMkdsQuestionActivity extends QuestionActivity {

    /**
     * Seconds left, derived in initTimer and used as the length of the countdown.
     */
    private long remainingSeconds;

    private CountDownTimer countDownTimer;

    /**
     * Makes sure the progress bar is swapped for the timer only on the first start.
     */
    private boolean timerStarted = false;

    private boolean timeLimited = false;

    /**
     * Ensures the five-minute warning toast appears once.
     */
    private boolean warningShown = false;

    /**
     * Guards submitExercise against running twice, for example when a forced submit follows a
     * manual one.
     */
    private boolean submitted = false;

    @Override
    public void checkExerciseStatus() throws ApiException, RequestAbortedException {
        MiniMkdsInfo info = new MiniMkdsStatusApi(tiCourse).request(this);
        // Only statuses 444 and 555 mean the exam can still be answered; any other status closes
        // the screen with a message.
        if (info.getStatus() != 444 && info.getStatus() != 555) {
            exitWithMessage();
        } else {
            super.checkExerciseStatus();
        }
    }

    private void exitWithMessage() {
        ToastUtils.show(getString(R.string.mkds_problem_end));
        finish();
    }

    @Override
    public void initTimer() {
        if (exercise == null) {
            exitWithMessage();
            return;
        }
        // Times are in milliseconds and the sheet limit is in seconds. For example, created at
        // 1,000,000, a limit of 600 and a current time of 1,300,000 give (1,000,000 + 600,000 -
        // 1,300,000) / 1000 = 300 seconds.
        remainingSeconds = (exercise.getCreatedTime()
                + exercise.getSheet().getTime() * 1000
                - exercise.getCurrentTime()) / 1000L;
        // The time is already used up, so the submit dialog is shown with no timer and timeLimited
        // stays false. Division truncates toward zero, so a remainder between -1 and 0 seconds
        // becomes 0 and starts a zero-length timer.
        if (remainingSeconds < 0) {
            showSubmitDialog();
            return;
        }
        timeLimited = true;
        startCountDown();
    }

    private void startCountDown() {
        if (timerStarted == false) {
            timerStarted = true;
            setProgressVisible(false);
            setTimerVisible(true);
        }
        countDownTimer = new CountDownTimer(remainingSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // warn once when about five minutes remain
                if (warningShown == false) {
                    // Ticks come about once a second, so this 10-second window from 290 to 300
                    // seconds left normally catches one tick.
                    if (millisUntilFinished < 300000L && millisUntilFinished > 290000L) {
                        warningShown = true;
                        Toast.makeText(MiniMkdsQuestionActivity.this, getString(R.string.mkds_fiveminute_remain_tips),
                                Toast.LENGTH_LONG).show();
                    }
                }
                // The display is truncated to whole seconds left.
                barTimeTextView.setText(
                        TimeFormatter.formatDuration((int) (millisUntilFinished / 1000L)));
            }

            @Override
            public void onFinish() {
                // Reaching the end of the countdown shows the submit dialog; it does not submit by
                // itself.
                showSubmitDialog();
            }
        };
        countDownTimer.start();
        // The intro toast appears only when the remaining time is within 8 seconds of the full
        // limit, which means a fresh start. With a limit of 600, 595 left shows it, but resuming
        // with 400 left does not.
        if (Math.abs(exercise.getSheet().getTime() - remainingSeconds) <= 8) {
            ToastUtils.show(String.format("共%d小题，限时%s\n请抓紧时间作答", exercise.getSheet().getQuestionCount(),
                    TimeFormatter.formatLimitDuration(exercise.getSheet().getTime() * 1000)));
        }
    }

    @Override
    public QuestionPresenter createPresenter() {
        return ExercisePresenterFactory.create();
    }

    @Override
    public void onForceSubmit() {
        submitExercise();
    }

    @Override
    public void submitExercise() {
        if (submitted == false) {
            ToastUtils.show(getString(R.string.mkds_submit_tips), 1);
            dialogManager.dispatchEvent("update.exercise");
            // launchExercise is overridden below to open the report. The replace flag is ignored.
            launchExercise(this, getCourseKey(), exerciseId, true);
            // The flag is set only after the report has been launched; this instance then
            // finishes.
            submitted = true;
            // -1 is Activity.RESULT_OK.
            finishWithResult(-1);
        }
    }

    @Override
    public void launchExercise(Activity activity, String courseKey, int exerciseId, boolean replace) {
        // Ignores courseKey and replace and opens the report for this course and exercise.
        ExerciseStarter.startReport(activity, getCourseId(), exerciseId);
    }

    @Override
    public boolean shouldSkipExitTip() {
        // The exit confirmation is never skipped on this screen.
        return false;
    }

    @Override
    public boolean isTimeLimited() {
        // True only once initTimer has started a countdown.
        return timeLimited;
    }

    @Override
    public void onTimeUp() {
        StatLogger.logEvent(10012603L);
        showSubmitDialog();
    }

    @Override
    public Class<? extends FbProgressDialogFragment> getCommitDialogClass(boolean forced) {
        // A forced submit shows the time-up message, and a voluntary one shows the hand-in
        // message.
        if (forced) {
            return ForceSubmitDialog.class;
        } else {
            return InitiativeSubmitDialog.class;
        }
    }

    @Override
    public Class<? extends AlertDialogFragment> getExitDialogClass() {
        // Logs an event each time the exit dialog class is requested.
        StatLogger.logEvent(10012604L);
        return MiniMkdsExitTipDialog.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views or showing dialogs after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public static class ForceSubmitDialog extends FbProgressDialogFragment {

        @Override
        public String getProgressMessage() {
            return getString(R.string.time_up_tips);
        }
    }

    public static class InitiativeSubmitDialog extends FbProgressDialogFragment {

        @Override
        public String getProgressMessage() {
            return getString(R.string.juan_tips);
        }
    }

    /**
     * The labels come from protected methods, so a subclass can change the text without overriding
     * the dialog getters.
     */
    public static class MiniMkdsExitTipDialog extends AlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleLabel();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return getPositiveLabel();
        }

        @Override
        public CharSequence getNegativeButtonText() {
            return getNegativeLabel();
        }

        protected String getPositiveLabel() {
            return getString(R.string.dialog_exit_tip_continue);
        }

        protected String getNegativeLabel() {
            return getString(R.string.dialog_exit_tip_exit);
        }

        protected String getTitleLabel() {
            return getString(R.string.dialog_exit_tip_title);
        }
    }
}
