/*
 * Runs a timed PK answering session on top of QuestionActivity. When the exercise loads,
 * onExerciseLoaded computes the remaining seconds from the exercise timestamps, starts an
 * AnswerCountDownTimer and rebuilds a status view with the user's finished count and a simulated
 * rival count. Each tick refreshes the timer bar and the rival estimate and warns once in the last
 * minute. The end of the countdown submits automatically. After submission the report opens once,
 * behind a three-second progress dialog.
 */
package com.vallenix.android.uni.feature.pk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.uni.feature.pk.ui.PKAnswerStatusView;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;

import java.util.Random;

import unnamed.ToastUtils;
import unnamed.PageRouter;
import unnamed.StatsTracker;
import unnamed.TimeFormatHelper;
import android.widget.Toast;

/**
 * PK答题界面
 */
public class PKQuestionActivity extends QuestionActivity {
    /**
     * Seconds left when the exercise was loaded; the countdown runs from this value.
     */
    private long remainingTime;
    private CountDownTimer countDownTimer;
    private boolean initialized = false;
    /**
     * Set when the last-minute warning is shown, so it appears only once.
     */
    boolean forceSubmitSoon = false;
    // 对方完成数
    private int rivalAnsweredCount = 0;
    /**
     * Guards submitAndShowReport so the broadcast and report opening happen once.
     */
    private boolean exerciseUpdated = false;
    // 试题计时是否开始
    private boolean timerStarted = false;

    private PKAnswerStatusView answerStatusView;

    @Override
    protected final void onExerciseLoaded() {
        if (exercise == null) {
            ToastUtils.show(getString(R.string.illegal_call));
            finish();
            return;
        }

        // Timestamps are in milliseconds and the sheet time in seconds. Example: created 1,000,000
        // ms, sheet 600 s, now 1,120,000 ms gives (1,000,000 + 600,000 − 1,120,000) / 1000 = 480
        // s. A negative value means the time is already over.
        remainingTime =
                ((exercise.getCreatedTime() + exercise.getSheet().getTime() * 1000) -
                        exercise.getCurrentTime()) / 1000;
        if (remainingTime < 0) {
            ToastUtils.show(getString(R.string.illegal_call));
            finish();
            return;
        }
        timerStarted = true;
        // One-time setup: the elapsed timer is replaced by the countdown shown in the question
        // bar, and a reload does not repeat it.
        if (!initialized) {
            initialized = true;
            setElapsedTimerEnabled(false);
            questionBar.setTimerVisible(true);
        }
        // A reload cancels the previous timer, so only one timer ticks and submits.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new AnswerCountDownTimer(this, remainingTime * 1000L, 1000L).start();

        // The intro toast appears only within 8 seconds of the full time limit, that is, when the
        // session has just begun.
        if (Math.abs(exercise.getSheet().getTime() - remainingTime) <= 8) {
            ToastUtils.show(String.format("共%d小题，限时%s\n请抓紧时间作答",
                    exercise.getSheet().getQuestionCount(),
                    TimeFormatHelper.formatDuration(exercise.getSheet().getTime() * 1000)));
        }

        customContainer.setVisibility(View.VISIBLE);
        // The old status view is removed before a new one is added, so a reload does not stack
        // views.
        if (answerStatusView != null) {
            customContainer.removeView(answerStatusView);
        }
        answerStatusView = new PKAnswerStatusView(getActivity());
        updateMyAnswerStatus();
        updateRivalAnswerStatus(remainingTime);
        customContainer.addView(answerStatusView);
    }

    /**
     * Counts answers flagged as done in the user answer map and shows the total.
     */
    private void updateMyAnswerStatus() {
        int answerCount = 0;
        for (UserAnswer ua : exercise.getUserAnswers().values()) {
            if (ua.isDone()) {
                answerCount++;
            }
        }
        if (answerCount >= 0) {
            answerStatusView.myAnswerStatusView.setText(String.valueOf(answerCount));
        }
    }

    /**
     * Simulates the rival's progress from the time left. timePerQ is the limit per question, and
     * currentNum is how many questions still fit into the remaining time. A random pass may add
     * one more remaining question. Example: 600 s and 10 questions give timePerQ 60. With 480 s
     * left, currentNum is 8, so the rival shows 2 done, or 1 if the pass adds a question, never
     * less than the previous value.
     */
    void updateRivalAnswerStatus(long remainingTimeSecond) {
        int answerCount = 0;
        if (exercise != null) {
            double timePerQ = 1.0*exercise.getSheet().getTime() / exercise.getSheet().getQuestionCount();
            double eachAnswerMinTime = 1.0 * timePerQ / 2;
            int currentNum = (int) (remainingTimeSecond / timePerQ);
            Random random = new Random();
            // 两成概率按半题时间作答，其余按整题时间作答
            int min = 0;
            int max = 0;
            for (int i = 0; i < currentNum + 1; i++) {
                int rand = random.nextInt(10);
                if (rand < 2) {
                    max += i < currentNum ? eachAnswerMinTime : 0;
                    min += eachAnswerMinTime;
                } else if (rand >= 2 && rand < 10) {
                    max += i < currentNum ? timePerQ : 0;
                    min += timePerQ;
                }
            }
            // min assumes all currentNum + 1 questions are still ahead and max leaves the last one
            // out. When min is nearer the time left, one more question is counted as unanswered.
            if (Math.abs(min - remainingTimeSecond) <= Math.abs(max - remainingTimeSecond)) {
                currentNum += 1;
            }
            // Done count is the total minus the remaining questions, raised to the previous value
            // so the rival never goes backwards.
            currentNum = Math.max(exercise.getSheet().getQuestionCount() - currentNum, rivalAnsweredCount);
            rivalAnsweredCount = currentNum;
            answerCount = currentNum;
        }
        if (answerCount >= 0) {
            answerStatusView.rivalAnswerStatusView.setText(String.valueOf(answerCount));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected final void onAnswerChanged(final UserAnswer answer, final Exercise exercise) {
        super.onAnswerChanged(answer, exercise);

        updateMyAnswerStatus();
    }

    @Override
    protected final void onSubmitSuccess() {
        submitAndShowReport();
    }

    @Override
    protected final void submitAndShowReport() {
        // Calls after the first are ignored, so a second submit callback opens no second report.
        if (!exerciseUpdated) {
            contextDelegate.sendBroadcast("update.exercise");
            // The exercise id is passed as the PK id and narrowed to int.
            openReport(getActivity(), getCourseId(), (int) exerciseId, true);
            exerciseUpdated = true;
        }
    }

    @Override
    protected final boolean isExerciseStarted() {
        // Becomes true once onExerciseLoaded has computed a non-negative remaining time.
        return timerStarted;
    }

    @Override
    protected final void onExitConfirmed() {
        StatsTracker.getInstance().track("pk_test_exit_popup", "exit", "");
        exitExercise();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatsTracker.getInstance().track("pk_test_page", "go_back", "");
    }

    @Override
    protected final int getUnsureGuideLayoutId() {
        return com.vallenix.android.servant.R.layout.pk_question_guide_unsure;
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getSubmitDialogClass(boolean isAutoSubmit) {
        // When the countdown runs out, AnswerCountDownTimer.onFinish submits with isAutoSubmit
        // true.
        return isAutoSubmit ? ForceSubmitDialog.class : InitiativeSubmitDialog.class;
    }

    public static class ForceSubmitDialog extends FbProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(com.vallenix.android.servant.R.string.mkds_report_auto_submit_tip);
        }
    }

    public static class InitiativeSubmitDialog extends FbProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(com.vallenix.android.servant.R.string.mkds_question_submit);
        }
    }

    @Override
    protected final Class<? extends AlertDialogFragment> getExitTipDialogClass() {
        return PKExitTipDialog.class;
    }

    public static class PKExitTipDialog extends AlertDialogFragment {

        @Override
        protected final String getPositiveButtonLabel() {
            return getString(R.string.exit);
        }

        @Override
        protected final void onNegativeButtonClick() {
            super.onNegativeButtonClick();
            StatsTracker.getInstance().track("test_item_exit_popup", "stay", "");
        }

        @Override
        protected final String getMessage() {
            return getString(com.vallenix.android.servant.R.string.pk_exit_confirm_tip);
        }
    }

    public static class GeneratingReportDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return "正在生成PK结果";
        }
    }

    @Override
    protected final void openReport(final Activity activity, final int courseId, final int pkId, final boolean isReviewMode) {
        // A fixed three-second progress dialog comes first. Then the PK report opens with the
        // sheet id and 18, and this page closes.
        contextDelegate.showDialog(GeneratingReportDialog.class, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contextDelegate.dismissDialog(GeneratingReportDialog.class);
                PageRouter.openPkReport(activity, courseId, pkId, exercise.getSheet().getId(), 18);
                closePage();
            }
        }, 3 * 1000L);
    }

    /**
     * Ticks once a second, updates the remaining time and rival count, and submits when time runs
     * out.
     */
    static final class AnswerCountDownTimer extends CountDownTimer {
        private PKQuestionActivity activity;

        AnswerCountDownTimer(PKQuestionActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, 1000L);
            this.activity = activity;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // The 50–60 s window is ten ticks wide, so a tick falls inside it, and the flag keeps
            // the warning to one toast.
            if (!activity.forceSubmitSoon && millisUntilFinished < 60000 && millisUntilFinished > 50000) {
                activity.forceSubmitSoon = true;
                Toast.makeText(activity.getActivity(), activity.getString(com.vallenix.android.servant.R.string.pk_soon_end_time_tip), Toast.LENGTH_LONG).show();
            }
            activity.questionBar.setRemainingSeconds((int) (millisUntilFinished / 1000));
            // The rival estimate is recalculated on every tick from the seconds left.
            activity.updateRivalAnswerStatus(millisUntilFinished / 1000);
        }

        @Override
        public final void onFinish() {
            // Time is up, so the exercise is submitted as an automatic submit.
            activity.submitExercise(true);
        }
    }
}
