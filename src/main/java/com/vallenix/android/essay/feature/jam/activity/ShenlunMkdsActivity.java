/*
 * Runs a timed mock-exam essay session on top of EssayExerciseActivity, replacing the base loader
 * and submitter with its own and gating every answering action on the exam status reported by the
 * server. JamStateViewModel, created in onCreate, publishes JamStatusInfo to onJamStatusChanged.
 * The status decides the page's mode: a not-started mode with a countdown to the start, an
 * answering mode with a countdown to the end, or closing the page with a dialog or toast. Status
 * is refreshed after showExercise, on every resume except the first, and when the pre-start
 * countdown ends. Submission goes through submitAnswers and handleSubmitError, with a separate
 * lock flow when another device holds the exercise.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseDialogs;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseViewModel;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseViewModel.ExerciseState;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.question.common.ExerciseFeature;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.fragment.BaseInputFragment;
import com.vallenix.android.question.common.logic.IExerciseTimer;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.question.common.utils.ExerciseEventUtils;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import io.reactivex.schedulers.Schedulers;
import unnamed.JsonUtils;
import unnamed.CollectionUtils;
import unnamed.JamApis;
import unnamed.ExerciseSubmitter;
import unnamed.LaunchParams;
import unnamed.AnswerSaver;
import unnamed.JamExerciseLoader;
import unnamed.ExerciseNavigator;
import unnamed.MorePopup;
import unnamed.PdfDownloadHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ApiResult;
import androidx.lifecycle.Observer;
import java.util.function.Function;

import unnamed.DisplayUtils;
import unnamed.CountdownTimer;
import unnamed.TiCourseApiUrl;
import unnamed.BaseDialog;
import io.reactivex.Observable;

/**
 * 模考大赛（mkds）申论主观题答题页
 */
@Route(priority = 1, value = {
        "/legacy/essay/jam/exercise",
        "/legacy/shenlun/mkds/{jamId:\\d+}/question"
})
@Deprecated
public class ShenlunMkdsActivity extends EssayExerciseActivity {
    // Comes from the route's request parameter. checkLaunchParams rejects the launch unless it is
    // positive, and getExerciseId and the submit, lock and enter calls all use it as the exam id.
    @RequestParam
    public long jamId;

    @BindView
    public ExerciseBar exerciseBar;

    // Defaults to "shenlun" and is passed to the loader, the submitter, the status view model and
    // the per-course API lookups.
    @PathVariable
    public String tiCourse = "shenlun";
    // Both are assigned inside loadExercise. The submitter is only created when the base class
    // calls the factory lambda, and openPdfDownload returns early while the loader or its jam is
    // still null.
    public JamExerciseLoader exerciseLoader;
    public ExerciseSubmitter exerciseSubmitter;

    // The first onResume only sets this flag. Every later resume refreshes the status, so the exam
    // state is checked again when the user returns to the page.
    public boolean resumedOnce = false;
    // Keeps reportEnterExam to one call per activity instance, even though each refresh that
    // reports status 20 reaches that branch again.
    public boolean autoSubmitted = false;

    // 计时器
    public final IExerciseTimer timer = new CountdownTimer();

    public JamStateViewModel jamStateViewModel;
    // Non-null while the concurrent-device dialog is open, which stops
    // showConcurrentExerciseDialog from stacking a second copy.
    public BaseDialog submitDialog;
    // Kept so that startCountdown can detach the previous observer before it adds a new one.
    // Without this, each status-20 refresh would add another observer, and questionElapsedSeconds
    // would grow by more than one per emission.
    private Observer<Integer> elapsedObserver;

    @Override
    public boolean checkLaunchParams(LaunchParams requestParams) {
        return jamId > 0;
    }

    @Override
    public long getExerciseId() {
        return jamId;
    }

    @Override
    public ExerciseFeature getExerciseFeature() {
        ExerciseFeature exerciseFeature = ExerciseFeature.create();
        exerciseFeature.setBusinessType(ExerciseFeature.BusinessType.JAM);
        return exerciseFeature;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jamStateViewModel = new JamStateViewModel(tiCourse, jamId);
        jamStateViewModel.getStatusLiveData().observe(this, this::onJamStatusChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both the exam timer and the material page's pre-start countdown, so neither keeps
        // ticking after the page is destroyed.
        if (timer != null) timer.stop();
        essayMaterialPage.stopCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumedOnce) {
            jamStateViewModel.refresh();
        } else {
            resumedOnce = true;
        }
    }

    @Override
    public IExerciseTimer setupCountDownTimer(ShenlunExerciseViewModel viewModel, ShenlunExerciseViewModel.ExerciseState state) {
        // Ignores both arguments and hands the base class the shared field. The base class and
        // startCountdown then drive the same timer instance.
        return timer;
    }

    @Override
    public void loadExercise(LaunchParams requestParams,
                             Function<Exercise, Observable<PaperSolution>> slnLoader,
                             Function<ShenlunExerciseViewModel.ExerciseState, AnswerSaver> submitterFactory) {
        // 传入的参数不用，改用模考自己的加载与提交逻辑
        super.loadExercise(
                exerciseLoader = new JamExerciseLoader(tiCourse, jamId),
                exercise -> exerciseLoader.loadSolution(),
                state -> {
                    // A new submitter is built for each state the base class passes in. Its submit
                    // function sends the values of the user-answer map as a JSON array, or an
                    // empty body when the map is empty. Its reset function calls resetExercise
                    // with the exercise id and 1.
                    exerciseSubmitter = new ExerciseSubmitter(tiCourse, state,
                            exercise -> {
                                // 提交
                                String payload = CollectionUtils.isEmpty(exercise.getUserAnswers())
                                        ? ""
                                        : JsonUtils.toJson(exercise.getUserAnswers().values());
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), payload);
                                return JamApis.get().submitJamExercise(jamId, body);

                            },
                            exercise -> {
                                // 重做
                                return JamApis.get().resetExercise(exercise.getId(), 1);
                            }
                    );
                    // Also stored in the field, because submitAnswers calls this same instance.
                    return exerciseSubmitter;
                });
    }

    @Override
    public void showExercise(ShenlunExerciseViewModel.ExerciseState exerciseState) {
        // Refreshes the status after the exercise is on screen, so that the mode switch in
        // onJamStatusChanged acts on views the base class has already set up.
        super.showExercise(exerciseState);
        // 检查jamStatus
        jamStateViewModel.refresh();
    }

    public final void onJamStatusChanged(JamStatusInfo statusInfo) {
        // A null status is ignored, so the page keeps its current mode.
        if (statusInfo == null) return;
        switch (statusInfo.getStatus()) {
            case 13: // 考试未开始
                // Status 13 starts the pre-start countdown. When it finishes, a toast is shown and
                // the status is refreshed, so a newer status can switch the page into answering
                // mode.
                bindExerciseBarListeners(statusInfo, () -> {
                    ToastUtils.showShort("考试开始, 可以答题啦");
                    jamStateViewModel.refresh();
                });
                break;
            case 20: // 考试中
                startCountdown(statusInfo);
                // Every link is read defensively, so a missing view model, state or exercise
                // yields a null map. reportEnterExam then fires only when saved answers already
                // exist and no report has been sent yet.
                ShenlunExerciseViewModel vm = viewModel;
                ExerciseState state = vm != null && vm.getState().getValue() != null
                        ? vm.getState().getValue() : null;
                Map<Long, UserAnswer> userAnswers = state != null && state.getExercise() != null
                        ? state.getExercise().getUserAnswers() : null;
                if (CollectionUtils.isNotEmpty(userAnswers) && !autoSubmitted) {
                    reportEnterExam();
                    autoSubmitted = true;
                }
                break;
            case 21: // 未交卷，已过期
                // Statuses 21 and 22 each show a dialog that can't be cancelled. Its only button
                // finishes the activity.
                showExamDialog(getString(R.string.jam_illegal_exam_expired));
                break;
            case 22: // 考试已结束
                showExamDialog(getString(R.string.jam_illegal_exam_end));
                break;
            default: // 不在考试时间
                // Any status outside 13, 20, 21 and 22 shows a toast and closes the page at once.
                showNotInExamTimeToast();
                break;
        }
    }

    // Sets up not-started mode. Scratch, submit, text input, camera and voice only show a tip,
    // while download and the more menu keep working. The countdown listener stops and hides the
    // countdown before it runs the given action.
    public final void bindExerciseBarListeners(JamStatusInfo statusInfo, Runnable countDownFinishAction) {
        // 考试未开始，不能做答
        essayMaterialPage.setCountDownListener(() -> {
            essayMaterialPage.stopCountDown();
            essayMaterialPage.hideCountDown();
            countDownFinishAction.run();
        });
        essayMaterialPage.showCountDown();
        essayMaterialPage.startCountDown(statusInfo.getDeltaTime());
        // ExerciseBar
        exerciseBar.setItemClickListener(R.id.question_bar_scratch, v -> {
            showNotStartedTip();
        });
        exerciseBar.setItemClickListener(R.id.question_bar_download, v -> {
            openPdfDownload();
        });
        exerciseBar.setItemClickListener(R.id.question_bar_more, v -> {
            new MorePopup.Builder()
                    .create(ShenlunMkdsActivity.this)
                    .showAsDropDown(v, 0, DisplayUtils.dp2px(6.0F));
        });
        exerciseBar.setItemClickListener(R.id.question_bar_submit, v -> {
            showNotStartedTip();
        });
        inputContainer.setOnClickListener(v -> {
            showNotStartedTip();
        });
        cameraView.setOnClickListener(v -> {
            showNotStartedTip();
        });
        voiceView.setOnClickListener(v -> {
            showNotStartedTip();
        });
    }

    public final void startCountdown(JamStatusInfo statusInfo) {
        // deltaTime is read as milliseconds and truncated to whole seconds before the int cast.
        // For example, 5,400,500 ms gives 5400 s.
        int deltaSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(statusInfo.getDeltaTime());
        timer.start(deltaSeconds);
        if (elapsedObserver != null) timer.getElapsedData().removeObserver(elapsedObserver);
        elapsedObserver = new Observer<Integer>() {
            private boolean warned = false;

            @Override
            public void onChanged(Integer remainingSeconds) {
                // Each emission adds one to questionElapsedSeconds and passes the remaining
                // seconds to updateElapsedTime.
                questionElapsedSeconds++;
                updateElapsedTime(remainingSeconds);
                // At zero or below, the current answer is saved first, while saveAnswer's status
                // check can still pass. Only then is the exercise flagged as submitted, open
                // dialogs and the keyboard are hidden, the auto-submit dialog is shown, and the
                // timer is stopped.
                if (remainingSeconds <= 0) {
                    saveAnswer(currentQuestionIndex);
                    exerciseSubmitted = true;
                    dismissDialog();
                    KeyboardUtils.hideSoftInput(ShenlunMkdsActivity.this);
                    showAutoSubmitDialog();
                    // 可以停止计时器
                    timer.stop();
                }
                // The warning uses the window 891–899 seconds rather than one exact value, so one
                // missed emission can't skip it. The warned flag belongs to each observer, so an
                // observer created by a later startCountdown can warn again.
                if (!warned && remainingSeconds < 900 && remainingSeconds > 890) {
                    ToastUtils.showShort(R.string.jam_remind_exam_remain_15min);
                    warned = true;
                }
            }
        };
        timer.getElapsedData().observe(this, elapsedObserver);
        // 考试开始, 可以做答
        // exerciseBar
        exerciseBar.setItemClickListener(R.id.question_bar_scratch, v -> {
            openScratchPad(getCurrentAnswer());
        });
        exerciseBar.setItemClickListener(R.id.question_bar_download, v -> {
            openPdfDownload();
        });
        exerciseBar.setItemClickListener(R.id.question_bar_more, v -> {
            new MorePopup.Builder()
                    .create(ShenlunMkdsActivity.this)
                    .showAsDropDown(v, 0, DisplayUtils.dp2px(6.0F));
        });
        exerciseBar.setItemClickListener(R.id.question_bar_submit, v -> {
            checkAndSubmit(getCurrentAnswer());
        });
        inputContainer.setOnClickListener(v -> {
            openInput(BaseInputFragment.EditMode.TEXT, 0, getCurrentAnswer());
        });
        cameraView.setOnClickListener(v -> {
            openInput(BaseInputFragment.EditMode.TEXT, 1, getCurrentAnswer());
        });
        voiceView.setOnClickListener(v -> {
            openInput(BaseInputFragment.EditMode.TEXT, 2, getCurrentAnswer());
        });
    }

    // 仅在考试中时保存
    @Override
    public void saveAnswer(int position) {
        // Reads the latest status held by the view model. Answers are saved only while it is 20;
        // when the status is null or any other value, the call does nothing.
        JamStatusInfo statusInfo = jamStateViewModel.getStatusLiveData().getValue();
        if (statusInfo != null && statusInfo.getStatus() == 20) {
            super.saveAnswer(position);
        }
    }

    @Override
    public void submitAnswers() {
        // The state is captured once, before the request, and the success handler and the event
        // log both use it.
        getDialogManager().showProgress(this, getString(R.string.submitting));
        ExerciseState state = getCurrentAnswer();
        exerciseSubmitter.submit(new ApiObserverNew<ApiResult<Void>>() {
            @Override
            public void onFailed(Throwable e) {
                getDialogManager().dismissProgress();
                // HTTP errors go to handleSubmitError by status code. Any other failure falls back
                // to ApiObserverNew's default handling.
                if (e instanceof HttpException) {
                    handleSubmitError(ShenlunMkdsActivity.this, ((HttpException) e).code());
                } else {
                    super.onFailed(e);
                }
            }

            @Override
            public void onSuccess(ApiResult<Void> result) {
                getDialogManager().dismissProgress();
                // A result that is not a success is also routed through handleSubmitError, using
                // its result code. So 423 and 409 are handled the same way whether they arrive as
                // an HTTP status or inside the body.
                if (result.isSuccess()) {
                    ToastUtils.showShort("交卷成功");
                    if (state != null) ExerciseNavigator.logSubmitted(exerciseId, state.questions);
                    exerciseSubmitted = true;
                    showSubmitSuccessDialog();
                } else {
                    handleSubmitError(ShenlunMkdsActivity.this, result.getCode());
                }
            }
        });
        // The submit event is logged right after the request is issued, whatever its outcome.
        if (state != null) {
            ExerciseEventUtils.logExerciseSubmit(state.getExercise());
        }
    }

    private void handleSubmitError(ShenlunMkdsActivity activity, int statusCode) {
        // 423 opens the concurrent-device dialog. 409 shows the already-submitted dialog, which
        // returns RESULT_OK. Every other code shows a generic failure toast.
        switch (statusCode) {
            case 423:
                showConcurrentExerciseDialog();
                break;
            case 409:
                ShenlunExerciseDialogs.showAlreadySubmittedDialog(activity, () -> {
                    finishWithResult(Activity.RESULT_OK, -1);
                });
                break;
            default:
                unnamed.ToastUtils.show("交卷失败");
                break;
        }
    }

    @Override
    public void finishWithResult(int ret, int errno) {
        // The extras are added only when the state holds an exercise; otherwise the result intent
        // is empty. errno is not used, and super.finish() closes the page directly.
        Intent intent = new Intent();
        ExerciseState state = viewModel.getState().getValue();
        if (state != null && state.getExercise() != null) {
            intent.putExtra("jam_id", jamId);
            intent.putExtra("exercise_submitted", exerciseSubmitted);
        }
        setResult(ret, intent);
        super.finish();
    }

    // Finishes with a plain finish() rather than finishWithResult, so no jam_id or submitted flag
    // is set on the result.
    public final void showAutoSubmitDialog() {
        dismissDialog();
        new AlertDialog.Builder(this).setDialogManager(getDialogManager()).setMessage(getString(R.string.jam_remind_auto_submit))
                .setCancelable(false).setNegativeButton(null).setPositiveButton("确定")
                .setCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        ShenlunMkdsActivity.this.finish();
                    }
                }).build().show();
    }

    public final void showExamDialog(String message) {
        dismissDialog();
        new AlertDialog.Builder(this).setDialogManager(getDialogManager()).setMessage(message)
                .setCancelable(false).setNegativeButton(null).setPositiveButton("确定")
                .setCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        ShenlunMkdsActivity.this.finish();
                    }
                }).build().show();
    }

    public final void showSubmitSuccessDialog() {
        dismissDialog();
        new AlertDialog.Builder(this).setDialogManager(getDialogManager()).setMessage(getString(R.string.jam_remind_submit_success))
                .setCancelable(false).setNegativeButton(null).setPositiveButton("确定")
                .setCallback(new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        // Unlike the auto-submit and exam dialogs, this one returns through
                        // finishWithResult, so the caller receives RESULT_OK with jam_id and
                        // exercise_submitted.
                        finishWithResult(Activity.RESULT_OK, -1);
                    }
                }).build().show();

    }

    // Needs a loaded jam. It fetches the course's global version off the main thread, then builds
    // PdfInfo from the jam id, 0L, the data version and the jam subject. Failures use the
    // observer's default handling.
    public final void openPdfDownload() {
        if (exerciseLoader == null || exerciseLoader.getJam() == null) {
            return;
        }
        TiCourseApiUrl.getApi(tiCourse).getGlobalVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<GlobalVersion>() {
                    @Override
                    public void onSuccess(GlobalVersion globalVersion) {
                        Jam jam = exerciseLoader.getJam();
                        ShenlunMkdsActivity activity = ShenlunMkdsActivity.this;
                        dismissDialog();
                        PdfDownloadHelper.download(
                                activity,
                                PdfInfo.Factory.create(tiCourse, jam.getId(), 0L, globalVersion.getDataVersion(), jam.getSubject()));
                    }
                });
    }

    public final void showNotStartedTip() {
        dismissDialog();
        unnamed.ToastUtils.show(this, getString(R.string.input_mkds_not_started_tip));
    }

    // The state is read once, when the dialog is created. "Continue" uploads the current answers
    // with the lock request, and "give up" finishes the page.
    public final void showConcurrentExerciseDialog() {
        if (submitDialog != null) {
            return;
        }
        ExerciseState state = viewModel.getState().getValue();
        submitDialog = AlertDialog.Factory.create(this, getDialogManager(),
                "当前有另外一台设备正在答题，如果选择继续答题，则保存当前作答和另一设备的其它作答内容；如果选择放弃作答，则退出当前答题，仅保存另一设备的作答进度",
                "", "继续作答", "放弃作答", false,
                new AlertDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        Exercise exercise = state.getExercise();
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                                JsonUtils.toJson(exercise.getUserAnswers().values()));
                        Api api = TiCourseApiUrl.getApi("shenlun");
                        api.requireExerciseLock(jamId, body)
                                .flatMap(oaft -> {
                                    if (oaft.code() == 200) {
                                        if (Boolean.TRUE.equals(oaft.body())) {
                                            return api.getUserAnswers(exerciseId);
                                        } else {
                                            throw new ApiRspContentException(0, "require exercise lock fail");
                                        }
                                    } else {
                                        throw new retrofit2.HttpException(oaft);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserverNew<List<UserAnswer>>() {
                                    @Override
                                    public void onFailed(Throwable e) {
                                        // Cleared before the error is handled, so a repeated 423
                                        // can open a fresh dialog.
                                        submitDialog = null;
                                        if (e instanceof HttpException) {
                                            handleSubmitError(ShenlunMkdsActivity.this, ((HttpException) e).code());
                                        } else {
                                            super.onFailed(e);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(List<UserAnswer> userAnswers) {
                                        // Rebuilds the answer map keyed by questionId from the
                                        // server's list. If the list repeats a question, the later
                                        // entry wins.
                                        Map<Long, UserAnswer> dataMap = new HashMap<>();
                                        for (UserAnswer answer : userAnswers) {
                                            dataMap.put(answer.questionId, answer);
                                        }
                                        exercise.setUserAnswers(dataMap);
                                        state.setExercise(exercise);
                                        submitDialog = null;
                                    }
                                });
                    }

                    @Override
                    public void onNegativeClick() {
                        ShenlunMkdsActivity.this.finish();
                    }
                });
        submitDialog.show();
    }

    public final void showNotInExamTimeToast() {
        ToastUtils.showShort("不在考试时间");
        // Closes the page right after the toast, so nothing on it can be used outside exam time.
        finish();
    }

    public final ExerciseState getCurrentAnswer() {
        // Returns null before the view model exists or while it has no state, and callers pass
        // that value on as is.
        return viewModel != null ? viewModel.getState().getValue() : null;
    }

    public final void reportEnterExam() {
        // Fire-and-forget with an empty map body. The result is not used and any error is ignored.
        JamApis.get().enterJam(jamId, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, error -> { });// 不看response，只发起请求
    }
}
