/*
 * Runs the entry gate for a timed exam. It asks the server for the running status of this exercise
 * and routes the matching status code to one of four outcomes: a countdown, the exam timer, a
 * blocking dialog, or closing the activity. A countdown blocks answering through the back
 * interceptor until it ends, then fetches the status again, so the next code the server returns
 * decides what follows. The caller supplies the exercise, interceptor, timer, dialog manager and
 * activity, and these steps all share them.
 */
package com.vallenix.android.gwy.mkds.exercise;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.mkds.R;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.question.common.view.QuestionCountDownView;
import com.vallenix.android.retrofit.observer.BaseApiObserver;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.BackInterceptor;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import unnamed.TiCourseApiUrl;
import unnamed.TimerHandle;

public class JamStatusUI {
    public final String prefix;
    public final Exercise exercise;
    public final BackInterceptor backInterceptor;
    public final DialogManager dialogManager;
    public final TimerHandle examTimer;
    public final BaseActivity activity;

    public JamStatusUI(final String prefix,
                       final Exercise exercise,
                       final BackInterceptor backInterceptor,
                       final DialogManager dialogManager,
                       final TimerHandle examTimer,
                       final BaseActivity activity) {
        this.prefix = prefix;
        this.exercise = exercise;
        this.backInterceptor = backInterceptor;
        this.dialogManager = dialogManager;
        this.examTimer = examTimer;
        this.activity = activity;
    }

    /**
     * Entry point, kept separate from fetchRunningStatus because LifecycleCountDownWatcher also
     * calls that method after a countdown ends.
     */
    public void loadStatus(ViewGroup responseParent) {
        fetchRunningStatus(responseParent);
    }

    public final void fetchRunningStatus(ViewGroup responseParent) {
        TiCourseApiUrl.getApi(prefix).getRunningStatus(String.valueOf(exercise.getId())).subscribe(new BaseApiObserver<RunningStatus>() {
            @Override
            public void onSuccess(@NonNull RunningStatus runningStatus) {
                // Only the entry whose id equals this exercise's id is used, and the first match
                // returns at once, so any later duplicates are ignored.
                for (JamStatusInfo info : runningStatus.getRunning()) {
                    if (info.getId() == exercise.getId()) {
                        dispatchStatus(info, responseParent);
                        return;
                    }
                }

                // When no entry matches, a synthetic status of -1 with zero delta is dispatched.
                // No case handles -1, so it lands in the default branch, which shows the toast and
                // finishes the activity.
                final JamStatusInfo info = new JamStatusInfo();
                info.setStatus(-1);
                info.setDeltaTime(0L);
                dispatchStatus(info, responseParent);
            }
        });
    }

    public final void dispatchStatus(JamStatusInfo info, ViewGroup container) {
        switch (info.getStatus()) {
            // The delta from the server is passed to the countdown view as the length of its
            // countdown.
            case 13:
                showCountDown(info, container);
                break;
            // The timer always starts. startExam is sent only when the exercise has no saved user
            // answers, so resuming with answers skips it, and its result is ignored.
            case 20:
                startExamTimer(info);

                if (CollectionUtils.isEmpty(exercise.getUserAnswers())) {
                    TiCourseApiUrl.getApi(prefix).startExam(exercise.getId(), Collections.emptyMap()).subscribe(new BaseApiObserver() {
                        @Override
                        public void onSuccess(@NonNull Object result) {
                            // do nothing
                        }
                    });
                }
                break;
            case 21:
                showAlertDialog(activity.getString(R.string.mkds_dialog_enter_exam_expired));
                break;
            case 22:
                showAlertDialog(activity.getString(R.string.mkds_dialog_exam_end));
                break;
            // Any other code, including the -1 built in fetchRunningStatus, tells the user it is
            // not exam time and closes the screen.
            default:
                ToastUtils.showShort("不在考试时间");
                activity.finish();
                break;
        }
    }

    /**
     * Adds a countdown view to the container, watched by a LifecycleCountDownWatcher, and installs
     * an interceptor that consumes the answering action with a toast.
     */
    public final void showCountDown(JamStatusInfo info, ViewGroup container) {
        QuestionCountDownView countDownView = new QuestionCountDownView(container.getContext());
        countDownView.startCountDown(info.getDeltaTime());
        countDownView.setWatcher(new LifecycleCountDownWatcher(countDownView, container, activity));
        container.addView(countDownView);
        // addView has to run first, because before that the new view has no layout params. The
        // margin is set only when the container supplied margin-capable params.
        if (countDownView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) countDownView.getLayoutParams()).bottomMargin = DisplayUtils.dp2px(60);
        }

        // 阻止用户做题, 倒计时结束之前;
        backInterceptor.intercept(view -> {
            ToastUtils.showShort("考试时间未到，不能作答");
            return true;
        });
    }

    /**
     * Ties the countdown to the activity lifecycle. It registers itself as an observer when
     * constructed and stops the countdown on ON_DESTROY, so it does not keep ticking after the
     * screen is destroyed.
     */
    public class LifecycleCountDownWatcher implements QuestionCountDownView.Watcher, LifecycleEventObserver {
        public QuestionCountDownView countDownView;
        public ViewGroup container;

        private LifecycleCountDownWatcher(final QuestionCountDownView countDownView,
                                          final ViewGroup container,
                                          final LifecycleOwner lifecycleHost) {
            this.countDownView = countDownView;
            this.container = container;
            lifecycleHost.getLifecycle().addObserver(this);
        }

        @Override
        public void onTick(long l) {
            // do nothing
        }

        /**
         * Removes the countdown view, then passes null to the interceptor to clear the one set in
         * showCountDown, so answering is allowed again. It then re-fetches the running status so
         * the server's current code picks the next step.
         */
        @Override
        public void onFinish() {
            countDownView.stopCountDown();
            container.removeView(countDownView);

            ToastUtils.showShort("考试开始, 可以答题啦");
            backInterceptor.intercept(null);

            fetchRunningStatus(container);

            countDownView.stopCountDown();
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner lifecycleHost, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                countDownView.stopCountDown();
            }
        }
    }

    /**
     * Sets the timer range from the exercise's stored elapsed time to that value plus the server
     * delta. It then watches the remaining time for a single reminder near the end.
     */
    public final void startExamTimer(JamStatusInfo info) {
        int elapsedTimeInSecond = exercise.getElapsedTime();
        examTimer.setRange(elapsedTimeInSecond, elapsedTimeInSecond + info.getDeltaTime());
        examTimer.getTimeLiveData().observe(activity, new Observer<Long>() {
            @Override
            public void onChanged(Long remainTimeInMillis) {
                // The reminder window is [14, 15) minutes remaining. For example, 870000 ms
                // (14m30s) shows the toast and removes the observer. If the first value seen is
                // already under 14 minutes, such as 600000 ms, the observer is removed without a
                // toast. Values of 15 minutes or more keep it attached.
                if (remainTimeInMillis < TimeUnit.MINUTES.toMillis(15)
                        && remainTimeInMillis >= TimeUnit.MINUTES.toMillis(14)) {
                    ToastUtils.showShort(activity.getString(R.string.mkds_report_exam_remain_15min_tip));
                    examTimer.getTimeLiveData().removeObserver(this);
                } else if (remainTimeInMillis < TimeUnit.MINUTES.toMillis(14)) {
                    examTimer.getTimeLiveData().removeObserver(this);
                }
            }
        });
        examTimer.start();
    }

    public final void showAlertDialog(String content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialogManager(dialogManager);
        builder.message(content);
        // With cancelable off and no negative button, the only way out is the positive button,
        // which finishes the activity.
        builder.cancelable(false);
        builder.negativeButton(null);
        builder.positiveButton("确定");
        builder.listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                activity.finish();
            }
        });
        builder.create().show();
    }
}
