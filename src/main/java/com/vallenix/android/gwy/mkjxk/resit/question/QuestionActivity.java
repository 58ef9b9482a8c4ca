/*
 * Runs the resit question screen on top of the parent question activity, but loads the exercise
 * through its own controller in onCreate rather than in loadData. Once init runs,
 * loadExerciseStatus asks the Jam API for the resit status. When the status equals 3 it submits at
 * once. Otherwise it gives the controller one countdown timer whose ticks drive the question bar's
 * timer text and submit the exercise at zero. onResume repeats the status load once an exercise is
 * present, so the remaining time is reset from the server each time the screen returns.
 */
package com.vallenix.android.gwy.mkjxk.resit.question;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.mkjxk.R;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.gwy.question.exercise.question.AnswerCardFragment;
import com.vallenix.android.gwy.question.exercise.question.view.PagerExerciseView;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.CountdownTimer;
import unnamed.ExerciseController;
import unnamed.ExerciseView;
import unnamed.JamApiService;
import unnamed.LoadParam;
import unnamed.Router;
import unnamed.TimeFormatter;

@Route("/{tiCourse}/mkjx/{mkjxId}/resit/{exerciseId}/question")
public class QuestionActivity extends com.vallenix.android.gwy.question.exercise.question.QuestionActivity {
    @PathVariable
    public long mkjxId;
    @PathVariable
    public long exerciseId;
    @PathVariable
    public String tiCourse;

    /**
     * Set on the first successful status load so that later loads never attach a second observer
     * to the same timer LiveData; a second observer would update the bar and submit twice per
     * tick.
     */
    private boolean timerObserved;

    @Override
    public void parseParams(Bundle savedInstanceState) {
    }

    /**
     * Left empty because the exercise is loaded by the controller in onCreate.
     */
    @Override
    public void loadData() {
        // do nothing
    }

    @Override
    public ExerciseView createExerciseView(Exercise exercise) {
        // Each answer-card page is built from its frame together with the activity's ocrAnswers;
        // downloadEnable is passed through unchanged.
        return new PagerExerciseView(this, frame -> AnswerCardFragment.newInstance(frame, ocrAnswers), downloadEnable) {
            @Override
            public void initViews(
                    String keypoint,
                    ExerciseBar questionBar,
                    ViewPager viewPager,
                    ExerciseController controller
            ) {
                super.initViews(keypoint, questionBar, viewPager, controller);
                // Clearing the listener after the parent has wired the bar leaves the bar without
                // action handling on this screen.
                questionBar.setActionListener(null);
            }
        };
    }

    @Override
    public void openReport(String tiCourse, Exercise currExercise) {
        // The tiCourse parameter shadows the field; with "shenlun", mkjxId 12 and exercise id 34
        // the route is "/shenlun/mkjx/12/resit/34/report".
        Router.getInstance().open(this,
                String.format("/%s/mkjx/%s/resit/%s/report", tiCourse, mkjxId, currExercise.getId())
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = createViewModel(tiCourse, exerciseId, new LoadParam(exerciseId));
        // If the controller already holds an exercise, init runs at once with no progress dialog
        // and no second load.
        boolean reuse = controller.getExercise() != null;
        if (reuse) {
            init();
        } else {
            dialogManager.showProgress(this, "");
            // The observer is registered before loadExercise is called, so the result cannot be
            // missed. A failed load shows a toast and finishes, and the progress dialog is
            // dismissed in both branches.
            controller.getLoadState().observe(this, loadResult -> {
                if (loadResult) {
                    init();
                } else {
                    ToastUtils.showShort(R.string.load_data_fail);
                    finish();
                }
                dialogManager.dismissProgress();
            });
            controller.loadExercise(exerciseId);
        }
    }

    @Override
    public void init() {
        super.init();
        loadExerciseStatus();
    }

    /**
     * Each call fetches the status again. The timer object and its observer are created only once,
     * but every successful response resets the remaining time.
     */
    public final void loadExerciseStatus() {
        JamApiService
                .getApi()
                .getJamExercise(mkjxId, exerciseId)
                .subscribe(new ApiObserverNew<BaseRsp<JamAnalysisLessonDetail.JamExercise>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<JamAnalysisLessonDetail.JamExercise> exerciseBaseRsp) {
                        JamAnalysisLessonDetail.JamExercise exercise = exerciseBaseRsp.getData();
                        // The number is compared exactly as returned by the API; any other value
                        // keeps the exercise running.
                        boolean isOver = exercise.status == 3;
                        if (isOver) {
                            controller.submitExercise();
                            return;
                        }
                        // The timer is created once per controller and observed once per activity.
                        // Later status loads, such as the one from onResume, only reset its time.
                        if (controller.getTimer() == null) {
                            controller.setTimer(new CountdownTimer());
                        }
                        if (!timerObserved) {
                            timerObserved = true;
                            controller.getTimer()
                                    .getTimeLiveData().observe(QuestionActivity.this.getActivity(), leftSecond -> {
                                        // Negative values are clamped, so the bar never shows a
                                        // negative time.
                                        leftSecond = leftSecond < 0 ? 0 : leftSecond;
                                        // The bar may not exist yet when the first tick arrives,
                                        // so the text update is skipped but the zero check below
                                        // still runs.
                                        if (QuestionActivity.this.questionBar != null) {
                                            ExerciseBar questionBar = QuestionActivity.this.questionBar;
                                            questionBar.setTimerVisible(true);
                                            questionBar.setTimerText(TimeFormatter.formatSeconds(leftSecond));
                                        }
                                        if (leftSecond <= 0) {
                                            controller.submitExercise();
                                        }
                                    });
                        }
                        // Integer division truncates; for example, leftMills 90500 gives 90
                        // seconds.
                        controller.getTimer().setTime(
                                (int) (exercise.leftMills / 1000)
                        );
                    }
                });
    }

    @Override
    public void onResume() {
        // The status is only checked after the controller has an exercise; before that, the first
        // check comes from init.
        super.onResume();
        // 已加载题目时刷新考试状态
        if (controller.getExercise() != null) {
            loadExerciseStatus();
        }
    }
}
