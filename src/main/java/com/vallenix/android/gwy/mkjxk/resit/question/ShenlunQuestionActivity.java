/*
 * Runs the legacy essay version of the resit on the /legacy route at priority 1. It replaces the
 * parent's timer with a countdown and opens the shenlun resit report. On every resume it asks the
 * Jam API for the resit status. At status 3 it opens the report and finishes itself 200 ms later
 * on the main thread; otherwise it resets the countdown to the remaining seconds. When the
 * countdown reaches zero, it saves the current answer, marks the exercise submitted and shows a
 * dialog that cannot be cancelled announcing the automatic submission.
 */
package com.vallenix.android.gwy.mkjxk.resit.question;

import com.blankj.utilcode.util.KeyboardUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseViewModel;
import com.vallenix.android.gwy.mkjxk.R;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.question.common.logic.IExerciseTimer;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import java.util.concurrent.TimeUnit;

import unnamed.CountdownTimer;
import unnamed.DialogCancelListener;
import unnamed.JamApiService;
import unnamed.Router;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

@Route(value = "/legacy/shenlun/mkjx/{mkjxId}/resit/{exerciseId}/question", priority = 1)
public class ShenlunQuestionActivity extends EssayExerciseActivity {
    @PathVariable
    public long mkjxId;

    /**
     * Assigned in setupCountDownTimer. checkResitStatus casts it to CountdownTimer, so that setup
     * must have run before the first resume check succeeds.
     */
    public IExerciseTimer timer;

    @Override
    public IExerciseTimer setupCountDownTimer(ShenlunExerciseViewModel exerciseViewModel, ShenlunExerciseViewModel.ExerciseState exerciseState) {
        timer = new CountdownTimer();
        // Each positive tick updates the display and adds one second to questionElapsedSeconds.
        timer.getTimeLiveData().observe(this, secondsCountDown -> {
            updateElapsedTime(secondsCountDown);
            if (secondsCountDown > 0) {
                ++questionElapsedSeconds;
                return;
            }
            // Zero is shown explicitly so that a negative value is never displayed.
            updateElapsedTime(0);
            saveAnswer(currentQuestionIndex);
            exerciseSubmitted = true;
            KeyboardUtils.hideSoftInput(getActivity());
            new AlertDialog.Builder(getActivity())
                    .setDialogManager(getDialogManager())
                    .setMessage(getString(R.string.mini_jam_auto_submit_tip))
                    .setCancelable(false)
                    .setNegativeButton(null)
                    .setPositiveButton("确定")
                    .setListener(new DialogCancelListener(this))
                    .create()
                    .show();
            // The timer is stopped after the dialog is shown, so the save and dialog path is not
            // re-entered by later ticks.
            timer.stop();
        });
        return timer;
    }

    @Override
    public void openReport() {
        Router.getInstance().open(
                this,
                String.format("/shenlun/mkjx/%s/resit/%s/report", mkjxId, exerciseId)
        );
    }

    public final void checkResitStatus() {
        JamApiService
                .getApi()
                .getJamExercise(mkjxId, exerciseId)
                .subscribe(new ApiObserverNew<BaseRsp<JamAnalysisLessonDetail.JamExercise>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<JamAnalysisLessonDetail.JamExercise> exerciseBaseRsp) {
                        JamAnalysisLessonDetail.JamExercise exercise = exerciseBaseRsp.getData();
                        boolean isOver = exercise.status == 3;
                        if (isOver) {
                            // The report is opened first, and this screen finishes after a 200 ms
                            // delay instead of at once.
                            openReport();
                            // 延迟 200 毫秒后在主线程执行
                            Observable
                                    .just(1)
                                    .delay(200L, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(i -> ShenlunQuestionActivity.this.finish());
                            return;
                        }
                        // Integer division truncates; for example, 59999 ms becomes 59 seconds.
                        int leftSeconds = (int) (exercise.leftMills / 1000);
                        ((CountdownTimer) timer).setTime(leftSeconds);
                    }
                });
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first.
        super.onResume();
        // 刷新考试状态
        checkResitStatus();
    }
}
