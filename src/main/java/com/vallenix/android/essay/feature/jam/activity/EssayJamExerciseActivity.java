/*
 * Runs a timed essay mock exam on top of the base exercise screen. The paper solution is loaded
 * first; its questions create the exercise view model and trigger a check of the exam's running
 * status, and the status code decides whether input is locked behind a start countdown, an exam
 * timer runs, or the screen exits. The running status and jamStatus fields are written by a
 * background status check and read on the main thread when the result arrives. The exam ends on
 * this screen either by a successful submit or by the exam timer finishing, and a 423 response
 * leads to a dialog that can take over the answer lock from another device.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.essay.feature.exercise.dialog.SubmittingDialog;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.question.common.utils.ExerciseEventUtils;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;
import retrofit2.Response;

import unnamed.StatUtils;
import unnamed.ExamCountDownTimer;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils;
import unnamed.ExerciseNavigator;
import unnamed.QuestionUtils;
import unnamed.ExerciseProvider;
import unnamed.JamRepository;
import unnamed.ExerciseViewModel;
import unnamed.JamViewModel;
import unnamed.ApiSubscriber;
import unnamed.RxUtils;
import unnamed.PdfDownloadHelper;
import unnamed.JsonUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExerciseHolder;
import androidx.lifecycle.ViewModelProviders;
import unnamed.CollectionUtils;

public class EssayJamExerciseActivity extends EssayJamBaseExerciseActivity {

    /**
     * Injected request parameter; checkParams rejects 0 or negative, and it also keys the exercise
     * view model, the status lookup and the lock request.
     */
    @RequestParam
    private long jamId;
    private ExerciseViewModel exerciseViewModel;
    private JamViewModel jamViewModel;
    /**
     * Last running-status list and the entry whose id equals jamId; both are replaced by each
     * status check, and jamStatus is what handleJamStatus, the timers and the countdown read.
     */
    private RunningStatus runningStatus;
    private JamStatusInfo jamStatus;
    private ExamCountDownTimer examTimer;
    /**
     * Set after the 15-minute toast so it shows at most once, even if the exam timer is recreated
     * on resume.
     */
    private boolean remindedFifteenMin = false;
    /**
     * Non-null while the lock dialog is showing or its request is pending; onAnswerLocked returns
     * early in that case.
     */
    private AlertDialog confirmDialog;
    /**
     * The first onResume comes right after creation, before any status is known, so only later
     * resumes re-check the status.
     */
    private boolean resumedOnce = false;
    /**
     * Guards loadExercise so the status handlers request the exercise at most once.
     */
    private boolean startRequested = false;

    @Override
    protected ExerciseProvider getExerciseProvider() {
        return exerciseViewModel;
    }

    @Override
    protected boolean checkParams() {
        return jamId > 0L;
    }

    @Override
    protected void finishWithResult(int resultCode, int requestCode) {

        // The extras are added only once exercise data exists, so a screen that closes before
        // loading returns a result with no jam id.
        Intent data = new Intent();
        if (getExerciseProvider() != null && getExerciseProvider().getExerciseData().getValue() != null) {
            data.putExtra("jam_id", jamId);
            data.putExtra("exercise_submitted", submitted);
        }
        setResult(resultCode, data);
        super.finish();
    }

    @Override
    protected void setupViews() {
        // The factory passes jamId to the view model; the solution observer starts the whole load
        // chain.
        jamViewModel = ViewModelProviders.of(this, new JamViewModel.Factory(jamId)).get(JamViewModel.class);
        jamViewModel.getSolutionData().observe(this, solution -> onSolutionLoaded(solution));
    }

    private void onSolutionLoaded(PaperSolution solution) {
        // A null solution is treated as a server failure: a toast, then the screen closes.
        if (solution == null) {
            ToastUtils.show(getString(R.string.tip_load_failed_server_error));
            finish();
            return;
        }
        // Converts the questions held in the view model's current value, which is the same
        // solution the observer just received.
        questions = QuestionUtils.convert(jamViewModel.getSolutionData().getValue().getQuestions());
        onQuestionsLoaded(questions);
        showSolution(solution);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a later resume the status is fetched again in the background and the current exam
        // timer is cancelled; handleJamStatus starts a fresh timer from the server's remaining
        // time if the status is still 20.
        if (resumedOnce) {
            refreshJamStatus(true);
            if (examTimer != null) examTimer.cancel();
        } else {
            resumedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both clocks are stopped, the exam timer and the start countdown on the material page, so
        // neither fires after the screen is gone.
        if (examTimer != null) examTimer.cancel();
        essayMaterialPage.stopCountDown();
    }

    @Override
    protected void submitExercise() {
        // The submitting dialog is dismissed in onSubmitFinished rather than in the success or
        // error branch.
        dialogManager.show(SubmittingDialog.class);
        getExerciseProvider().submit(new ExerciseProvider.SubmitCallback() {

            @Override
            public void onSubmitSuccess() {
                ToastUtils.show("交卷成功");
                clearScratchCache();
                // The timers stop and submitted is set before the success dialog appears, so
                // closing it through finishWithResult reports the exercise as submitted.
                onExerciseEnded();
                submitted = true;
                showSubmitSuccessDialog();
                StatUtils.track(10020518L, "类型", "模考");
                if (getExerciseProvider() != null)
                    ExerciseEventUtils.logExerciseSubmit(getExerciseProvider().getExerciseData().getValue());
            }

            @Override
            public void onSubmitError(int code) {
                handleSubmitError(code);
            }

            @Override
            public void onSubmitFinished() {
                dialogManager.dismiss(SubmittingDialog.class);
            }
        });
    }

    private void handleSubmitError(int code) {
        // 409 shows the already-marked dialog, 423 goes to onAnswerLocked, and any other code only
        // shows a failure toast.
        switch (code) {
            case 409:
                showAlreadyMarkedDialog();
                break;
            case 423:
                onAnswerLocked();
                break;
            default:
                ToastUtils.show("交卷失败");
        }
    }

    private void showExitDialog(String content) {
        // All three dialogs in this class are non-cancelable and have only a positive button, so
        // closing the screen is the only way out.
        new AlertDialog.Builder(getActivity())
                .setDialogManager(getDialogManager())
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(null)
                .setPositiveButton("确定").setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }
                })
                .create().show();
    }

    private void showAutoSubmittedDialog() {
        new AlertDialog.Builder(getActivity())
                .setDialogManager(getDialogManager())
                .setMessage(getString(R.string.jam_remind_auto_submit))
                .setCancelable(false)
                .setNegativeButton(null)
                .setPositiveButton("确定").setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }
                })
                .create().show();
    }

    private void showSubmitSuccessDialog() {
        new AlertDialog.Builder(getActivity())
                .setDialogManager(getDialogManager())
                .setMessage(getString(R.string.jam_remind_submit_success))
                .setCancelable(false)
                .setNegativeButton(null)
                .setPositiveButton("确定").setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }
                })
                .create().show();
    }

    @Override
    protected void onQuestionsLoaded(List<ShenlunQuestion> questions) {
        // The exercise view model is created only here, after the questions exist; until then
        // getExerciseProvider returns null.
        exerciseViewModel = ViewModelProviders.of(this,
                new ExerciseViewModel.Factory("shenlun", jamId)).get(ExerciseViewModel.class);
        exerciseViewModel.getExerciseData().observe(this, exercise -> onExerciseLoaded(questions, exercise));
        // The first status check uses the status already held by the jam view model, without a
        // network request.
        refreshJamStatus(false);
    }

    private void onExerciseLoaded(List<ShenlunQuestion> questions, Exercise exercise) {
        // The loading dialog is dismissed before the null check so it closes on failure too.
        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
        if (exercise == null) {
            ToastUtils.show(getString(R.string.tip_load_failed_server_error));
            finish();
            return;
        }
        // Stored for checkLockResponse, which fetches the user answers by this id.
        exerciseId = exercise.getId();
        reloadExercise();

        // The answer editor is refreshed only while it is hidden, so text in an open editor is not
        // overwritten.
        if (essayAnswerEditPage.getVisibility() == View.GONE) {
            refreshAnswerEditor();
        }
        // isDownloadVisible returns true here, so the download view is shown unless a subclass
        // overrides it.
        downloadView.setVisibility(isDownloadVisible() ? View.VISIBLE : View.GONE);
        ExerciseNavigator.open(this, exercise, questions);
    }

    protected boolean isDownloadVisible() {
        return true;
    }

    private void refreshJamStatus(boolean immediate) {
        // Synchronous path using the cached status; if no entry matches jamId, jamStatus keeps its
        // earlier value, which is null on the first call, and the screen exits.
        if (!immediate) {
            runningStatus = jamViewModel.getRunningStatus();
            for (JamStatusInfo js : runningStatus.getRunning()) {
                if (js.getId() == jamId) {
                    jamStatus = js;
                    break;
                }
            }
            if (jamStatus != null) handleJamStatus(jamStatus.getStatus());
            else exitOnIllegalCall();
            return;
        }
        // Background path: checkJamRunning performs a network request, and the result is handled
        // on the main thread, where jamStatus was already set by the request.
        RxUtils.fromCallable(() -> checkJamRunning()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean running) {
                if (running) handleJamStatus(jamStatus.getStatus());
                else exitOnIllegalCall();
            }
        });
    }
    //如果考试状态正确就返回true,否则false.

    private Boolean checkJamRunning() throws Exception {
        // Declares Exception for fromCallable, but requestJamRunning catches its own failures and
        // returns false instead.
        return requestJamRunning();
    }

    private boolean requestJamRunning() {
        Jam jam = jamViewModel.getJam();
        try {
            // Blocking request; jamId is sent as a decimal string.
            runningStatus = JamRepository.getInstance().requestRunningStatus(jamId + "");
            // A missing or empty running list or a null jam counts as not running, and so does any
            // exception below.
            if (runningStatus == null || runningStatus.getRunning() == null || runningStatus.getRunning().size() == 0 || jam == null) {
                return false;
            }
            // Reset before the search so an entry from an earlier check cannot be reused when the
            // new list lacks jamId.
            jamStatus = null;
            for (JamStatusInfo js : runningStatus.getRunning()) {
                if (js.getId() == jamId) {
                    jamStatus = js;
                    break;
                }
            }
            return jamStatus != null ;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 13: waiting for the exam to start, 20: exam in progress, 21/22: exam no longer available
    private void handleJamStatus(int status) {
        // Before the start, input is locked but the exercise is still requested, so the content is
        // ready when the countdown ends.
        if (status == 13) {
            lockInputBeforeStart();
            if (!startRequested) {
                exerciseViewModel.loadExercise();
                startRequested = true;
            }
            return;
        }
        if (status == 20) {
            startExamTimer();
            // The exercise is requested only if no answer text is present and nothing was
            // requested before, such as when the screen opens on an exam already in progress.
            if (CollectionUtils.isEmpty(answerTexts) && !startRequested) {
                exerciseViewModel.loadExercise();
                startRequested = true;
            }
            return;
        }
        if (status == 21) {
            showExitDialog(getString(R.string.jam_illegal_exam_expired));
            return;
        }
        if (status == 22) {
            showExitDialog(getString(R.string.jam_illegal_exam_end));
            return;
        }
        // Any status other than 13, 20, 21 or 22 exits the screen.
        exitOnIllegalCall();
    }

    private void lockInputBeforeStart() {
        // Replaces the binding's click listeners with handlers that only show the not-started tip,
        // so nothing can be typed, recorded or submitted before the start.
        scratchView.setOnClickListener(v -> onScratchClickBeforeStart(v));
        keyboardView.setOnClickListener(v -> onKeyboardClickBeforeStart(v));
        cameraView.setOnClickListener(v -> onCameraClickBeforeStart(v));
        voiceView.setOnClickListener(v -> onVoiceClickBeforeStart(v));
        submitView.setOnClickListener(v -> onSubmitClickBeforeStart(v));
        // The base screen's own countdown timer is paused while the start countdown runs, and
        // onCountDownEnd resumes it.
        countDownTimer.pause();
        essayMaterialPage.setCountDownListener(() -> onCountDownEnd());
        essayMaterialPage.showCountDown();
        // The material page counts down the server's delta time and calls onCountDownEnd when it
        // reaches zero.
        essayMaterialPage.startCountDown(jamStatus.getDeltaTime());
    }

    private void onScratchClickBeforeStart(View view) {
        showNotStartedTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onKeyboardClickBeforeStart(View view) {
        showNotStartedTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCameraClickBeforeStart(View view) {
        showNotStartedTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onVoiceClickBeforeStart(View view) {
        showNotStartedTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSubmitClickBeforeStart(View view) {
        showNotStartedTip();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCountDownEnd() {
        // Puts back working handlers; scratchView now opens the scratch pad, and the others call
        // the same base methods the binding wired.
        scratchView.setOnClickListener(v -> onScratchClick(v));
        keyboardView.setOnClickListener(v -> onKeyboardClick(v));
        cameraView.setOnClickListener(v -> onCameraClick(v));
        voiceView.setOnClickListener(v -> onVoiceClick(v));
        submitView.setOnClickListener(v -> onSubmitClick(v));
        countDownTimer.resume();
        essayMaterialPage.stopCountDown();
        essayMaterialPage.hideCountDown();
        // The status is fetched again from the server, which should now report 20 and start the
        // exam timer.
        refreshJamStatus(true);
        ToastUtils.show(getActivity(), "考试开始, 可以答题啦");
    }

    /**
     * Each click handler does its action first and then reports the click to analytics.
     */
    private void onScratchClick(View view) {
        openScratch();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onKeyboardClick(View view) {
        onKeyboardClicked();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCameraClick(View view) {
        onCameraClicked();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onVoiceClick(View view) {
        onVoiceClicked();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSubmitClick(View view) {
        submit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void startExamTimer() {
        // Counts down the delta time from the running status in one-second ticks; the deltaTime
        // value is used as milliseconds.
        examTimer = new ExamCountDownTimer(jamStatus.getDeltaTime(), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remind once when about 15 minutes remain
                if (!remindedFifteenMin && millisUntilFinished < 15 * 60 * 1000L && millisUntilFinished > 890000L) {
                    Toast.makeText(getActivity(), R.string.jam_remind_exam_remain_15min, Toast.LENGTH_LONG).show();
                    remindedFifteenMin = true;
                }
            }

            @Override
            public void onFinish() {
                // The current answer is saved and the screen is marked submitted, but no submit
                // request is sent here.
                saveAnswer(currentIndex);
                onExerciseEnded();
                submitted = true;
                KeyboardUtils.hideSoftInput(getActivity());
                showAutoSubmittedDialog();
            }
        }.start();
    }

    /** The exam is over on this screen (handed in, or its time ran out): both clocks stop. */
    private void onExerciseEnded() {
        // Safe to call more than once; it only stops the base countdown and cancels examTimer if
        // one exists.
        stopCountDown();
        if (examTimer != null) examTimer.cancel();
    }

    private void showNotStartedTip() {
        ToastUtils.show(getActivity(), getString(R.string.input_mkds_not_started_tip));
    }

    private void exitOnIllegalCall() {
        ToastUtils.show(getString(R.string.illegal_call));
        finish();
    }

    @Override
    protected void onExportRequested() {
        // Export does nothing silently unless the jam and the essay global version are both
        // available.
        if (jamViewModel == null || jamViewModel.getJam() == null || JamRepository.getInstance().getGlobalVersion("shenlun") == null)
            return;
        Jam jam = jamViewModel.getJam();
        GlobalVersion gv = JamRepository.getInstance().getGlobalVersion("shenlun");
        // The PDF is identified by the jam id and the global data version, with the jam's subject
        // passed in.
        PdfDownloadHelper.download(getActivity(), PdfInfo.Factory.create("shenlun", jam.getId(), 0L, gv.getDataVersion(), jam.getSubject()));
    }

    @Override
    protected void onAnswerLocked() {
        // Only one lock dialog or request at a time; repeated 423 responses while it is open are
        // ignored.
        if(confirmDialog!=null)return;
        confirmDialog = AlertDialog.Factory.create(this, getDialogManager(), "当前有另外一台设备正在答题，如果选择继续答题，则保存当前作答和另一设备的其它作答内容；如果选择放弃作答，则退出当前答题，仅保存另一设备的作答进度", "", "继续作答", "放弃作答", false, new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                ExerciseHolder holder = getExerciseProvider().getExerciseData();
                Exercise exercise = holder.getValue();
                // The answers currently on this device are sent as a JSON array with the lock
                // request, so they are kept together with the other device's answers.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                        JsonUtils.toJson(exercise.getUserAnswers().values()));
                Api api = Api.get("shenlun");
                // The chain runs on an io thread and delivers on the main thread;
                // checkLockResponse turns a failed lock into an error before the answers are
                // fetched.
                api.requireExerciseLock(jamId, body)
                        .flatMap(response -> checkLockResponse(api, response))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserverNew<List<UserAnswer>>() {
                            @Override
                            public void onSuccess(List<UserAnswer> userAnswers) {
                                HashMap<Long, UserAnswer> map = new HashMap<>();
                                for (UserAnswer answer : userAnswers) {
                                    // Answers are keyed by question id; if two answers share an
                                    // id, the later one in the list replaces the earlier.
                                    map.put(answer.questionId, answer);
                                }
                                exercise.setUserAnswers(map);
                                // The merged answers go back into the holder from getExerciseData,
                                // the same accessor whose data onQuestionsLoaded observes.
                                holder.setValue(exercise);
                                confirmDialog = null;
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                // Cleared before the error is handled so that a new 423 can open
                                // the dialog again.
                                confirmDialog = null;
                                if (e instanceof HttpException) {
                                    HttpException exception = (HttpException) e;
                                    handleSubmitError(exception.code());
                                } else {
                                    super.onFailed(e);
                                }
                            }
                        });
            }

            private Observable checkLockResponse(Api api, Response response) throws Exception {
                // A non-200 status becomes an HttpException and reaches onFailed with its code; a
                // 200 whose body is false becomes an ApiRspContentException.
                if (response.code() != 200) {
                    throw new HttpException(response);
                }
                if (!((Boolean) response.body())) {
                    throw new ApiRspContentException(0, "require exercise lock fail");
                }
                // Only after the lock is granted are the merged answers fetched, using the
                // exercise id stored in onExerciseLoaded.
                return api.getUserAnswers(exerciseId);
            }

            @Override
            public void onNegativeClick() {
                // Giving up closes the screen; confirmDialog stays set, and any answer state on
                // the server comes from the other device.
                finish();
            }
        });
        confirmDialog.show();
    }

}
