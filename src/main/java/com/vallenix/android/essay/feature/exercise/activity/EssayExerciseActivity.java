/*
 * Hosts one essay exercise session. onCreate checks the launch parameters, configures the
 * count-down helper and creates the dialog manager. loadExercise then asks the view model for the
 * exercise; its state observer builds the answer saver and calls showExercise, which binds the
 * material and question pages, the timer and the input listeners. Answers from the writing,
 * camera, pen-text and smartpen dialogs go to AnswerSaver under currentQuestionIndex, which every
 * save path reads, so the index may only move after the previous question is saved. Submitting
 * runs checkAndSubmit, then submitAnswers, with server codes mapped by handleSubmitError; success
 * opens the report and finishes with result extras.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.BaseQuestion;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.WritingAccessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.SmartpenAnswer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.business.vip.data.UniUser;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseViewModel.ExerciseState;
import com.vallenix.android.essay.feature.exercise.dialog.SmartPenEditOldDialog;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseSmartpenEditPage;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.question.common.ExerciseFeature;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.dialog.WritingInputDialog;
import com.vallenix.android.question.common.fragment.BaseInputFragment;
import com.vallenix.android.question.common.logic.IExerciseTimer;
import com.vallenix.android.question.common.utils.ExerciseEventUtils;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;

import unnamed.ActivityResultHelper;
import unnamed.AnswerSaver;
import unnamed.EventLogger;
import unnamed.ApiResult;
import unnamed.ArrayConverter;
import unnamed.IntArrayUtils;
import unnamed.BaseDialog;
import unnamed.CollectionUtils;

import unnamed.CountDownHelper;

import unnamed.ExerciseHost;
import unnamed.ExerciseLaunchParams;
import unnamed.MorePopup;
import unnamed.ExerciseNavigator;
import unnamed.ExerciseStatistics;
import unnamed.FeatureHelper;
import unnamed.GuideBuilder;
import unnamed.GuideLayer;
import unnamed.ImageModel;
import unnamed.LaunchParams;
import unnamed.LoginHelper;
import unnamed.MemberManager;
import unnamed.NumberFormatUtils;
import unnamed.ViewHelper;
import unnamed.PageTracker;
import unnamed.PaperSolutionApi;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ShenlunApi;
import unnamed.PrefHelper;
import unnamed.SheetTypes;
import unnamed.SmartpenNewDialog;
import unnamed.SmartpenUploader;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.DisplayUtils;
import unnamed.UserSession;
import unnamed.WindowUtils;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.schedulers.Schedulers;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;
import java.util.function.Function;
import androidx.lifecycle.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.DefaultLifecycleObserver;
import io.reactivex.Observable;

/**
 * 申论独立做题界面
 */
@Route(priority = 1, value = {
        "/legacy/shenlun/exercise",
        "/essay/exercise",
        "/legacy/shenlun/exercise/{exerciseId:\\d+}",
        "/legacy/shenlun/exercise/create",
        "/legacy/inner/{tiCourse}/prime_manual/exercise/{exerciseId:\\d+}"
})
public class EssayExerciseActivity extends BaseActivity implements ExerciseHost {

    // Bundle key under which onSaveInstanceState stores exerciseId; onCreate reads it back, with
    // -1 when absent, to rebuild the launch parameters after the activity is recreated.
    private static final String KEY_EXERCISE_ID = "key.exercise.id";

    // Filled from the route path or query. loadExercise overwrites it with the loaded exercise's
    // id, which then feeds the smartpen dialogs, the scratch pad, submit logging and the
    // saved-instance bundle.
    @PathVariable
    @RequestParam
    public long exerciseId;
    // Course segment used for solution and save calls, report routes and scratch and download
    // navigation. When it is anything other than "shenlun", loadExercise re-keys the user answers
    // by question id.
    @PathVariable
    public String tiCourse = "shenlun";
    // Compared with "home.keypoint" in openReport to decide whether keypoint parameters go along
    // to the report route.
    @RequestParam
    public String from = "";
    // When true, showExercise opens the question page and goes straight into smartpen input
    // instead of showing the materials first.
    @RequestParam
    public boolean smartpenEditMode;
    // Defaults to -1. It is passed with forceCountDown, enablePause and forbiddenQuit to
    // countDownHelper.configure in onCreate, before any timer exists.
    @RequestParam
    public int countDownElapsedSeconds = -1;
    @RequestParam
    public int forceCountDown;
    @RequestParam
    public boolean enablePause = true;
    @RequestParam
    public boolean forbiddenQuit;
    // Echoed back in the result intent, passed to paper download, and used as the purchase target
    // for set sheets on a 402 error. loadPaperSolution uses the sheet's own paper id instead.
    @RequestParam
    public long paperId;
    @RequestParam
    public int sheetType;
    // Only echoed back as sheet_id in the result intent.
    @RequestParam
    public long sheetId;
    // Sent by openReport for keypoint reports. When it is zero or negative, the sheet's own
    // keypoint id is sent instead.
    @RequestParam
    public long keypointId;

    @BindView
    public ExerciseBar exerciseBar;
    @BindView
    public QMSwitchView qmSwitchView;
    @BindView
    public EssayExerciseMaterialPage essayMaterialPage;
    @BindView
    public EssayExerciseQuestionPage essayQuestionPage;
    @BindView
    public ViewGroup controlBar;
    @BindView
    public ViewGroup inputContainer;
    @BindView
    public TextView keyboardView;
    @BindView
    public ImageView cameraView;
    @BindView
    public ImageView voiceView;
    @BindView
    public ImageView smartpenStateView;

    // Bitmap cache shared with the question page and the old-design smartpen dialog; onDestroy
    // clears it.
    public ImageModel bitmapPool = new ImageModel();

    // Created in onCreate before loadExercise runs, because loadExercise immediately calls
    // showProgress through getDialogManager.
    public DialogManager dialogManager;
    /**
     * 独立做题ViewModel
     */
    public ShenlunExerciseViewModel viewModel;
    /**
     * 保存和提交用户答案的帮助类
     */
    public AnswerSaver answerSaver;
    /**
     * 当前题目的作答用时（秒）
     */
    public int questionElapsedSeconds;
    /**
     * 当前加载的题目下标
     */
    public int currentQuestionIndex = 0;
    /**
     * 输入模式写作状态
     *
     * @see BaseInputFragment.EditMode#IDLE
     */
    public BaseInputFragment.EditMode editMode = BaseInputFragment.EditMode.IDLE;

    // Set once the user declines the smartpen switch prompt. From then on promptSmartpenSwitch
    // returns at once for the rest of this activity's life.
    public boolean smartpenSwitchBlocked = false;
    // Holds the smartpen switch prompt while it is open. Its onDismiss clears this field, and
    // while it is non-null promptSmartpenSwitch shows no second prompt.
    public BaseDialog currentDialog;
    /**
     * 是否已交卷
     */
    public boolean exerciseSubmitted = false;

    // Built on the first setupListeners call only, so later calls keep the original click handler
    // and the exercise state it captured.
    public BaseInputFragment.SmartpenStateHelper smartpenStateHelper;
    public final ActivityResultHelper activityResultHelper = new ActivityResultHelper();
    // Receives each elapsed-time value from updateElapsedTime through postValue. It is handed to
    // the old-design smartpen dialog so that dialog shows the same clock.
    public MutableLiveData<Long> elapsedSecondsLiveData = new MutableLiveData<>();
    // Holds the count-down configuration from the launch parameters. It creates the timer, decides
    // how back presses are handled, and is marked submitted after a successful submit.
    public final CountDownHelper countDownHelper = new CountDownHelper();

    // Shows a progress dialog, starts loading through the view model, and reacts to each state
    // emission. A state without an exercise means loading failed: the activity toasts and finishes
    // with realResultCode 0. Otherwise the exercise id is adopted and a redirect may stop
    // processing. The answer saver is created from the state before showExercise runs, because
    // every save path needs it.
    public void loadExercise(LaunchParams params,
                             final Function<Exercise, Observable<PaperSolution>> solutionLoader,
                             final Function<ShenlunExerciseViewModel.ExerciseState, AnswerSaver> answerSaverFactory) {
        getDialogManager().showProgress(this, getString(R.string.loading));
        viewModel.loadExercise(tiCourse, params, solutionLoader::apply, activityResultHelper);
        viewModel.getState().observe(this, exerciseState -> {
            getDialogManager().dismissProgress();
            if (exerciseState.getExercise() == null) {
                getDialogManager().dismiss(BaseActivity.LoadingDataDialog.class);
                unnamed.ToastUtils.show(getString(R.string.tip_load_failed_server_error));
                finishWithResult(RESULT_OK, 0);
                return;
            }
            exerciseId = exerciseState.getExercise().getId();
            //检查重定向
            if (activityResultHelper.needsRedirect(exerciseState.solution)) {
                activityResultHelper.redirect(getActivity(), exerciseId);
                return;
            }
            // Page name built from the exercise id, so exercise 123 becomes "exercise_123_".
            PageTracker.setPage(this, String.format("exercise_%s_", exerciseState.getExercise().getId()));
            answerSaver = answerSaverFactory.apply(exerciseState);
            List<ShenlunQuestion> newQuestions = exerciseState.questions;
            Exercise exercise = exerciseState.getExercise();
            // Re-keys the answer map by each answer's own question id and drops null entries. For
            // example, an entry stored under key 7 whose answer reports question id 1234 ends up
            // under 1234. Shenlun courses and empty maps keep the map as loaded.
            if (!TextUtils.equals(tiCourse, "shenlun") && !CollectionUtils.isEmpty(exercise.getUserAnswers())) {
                HashMap<Long, UserAnswer> userAnswers = new HashMap<>();
                for (Long id : exercise.getUserAnswers().keySet()) {
                    UserAnswer uAnswer = exercise.getUserAnswers().get(id);
                    if (uAnswer != null) {
                        userAnswers.put(uAnswer.getQuestionId(), uAnswer);
                    }
                }
                exercise.setUserAnswers(userAnswers);
            }
            showExercise(exerciseState);
        });
    }

    // An exercise with status 1 is handled as already submitted: the user only gets a dialog that
    // opens the report and finishes. Any other status binds listeners, pages and the timer,
    // restores the current question's elapsed seconds, and then picks either the question page
    // with smartpen input or the material page.
    public void showExercise(final ExerciseState exerciseState) {
        if (exerciseState.getExercise().getStatus() == 1) {
            ShenlunExerciseDialogs.showAlreadySubmittedDialog(this, () -> {
                // 直接去报告
                openReport();
                // 关闭当前独立做题界面
                finishWithResult(RESULT_OK, RESULT_OK);
            });
        } else {
            setupListeners(exerciseState);
            essayMaterialPage.showMaterials(exerciseState.solution, exerciseState.getExercise().getSheet());
            essayQuestionPage.bindExercise(tiCourse, exerciseState.getExercise());
            essayQuestionPage.bindQuestions(exerciseState.questions, exerciseState.getExercise().getSheet());

            // Stores the timer on the view model so setupCountDownTimer reuses it instead of
            // creating a new one the next time a state is shown.
            viewModel.setTimer(setupCountDownTimer(viewModel, exerciseState));
            loadQuestionElapsed(currentQuestionIndex);
            showSmartpenGuide();

            // Only the old smartpen design gets page areas, the bitmap pool and a watcher over
            // those page areas. The watcher's callback passes its elapsed seconds to
            // promptSmartpenSwitch.
            if (exerciseState.getExercise().isSupportOldSmartpenDesign()) {
                essayQuestionPage.setSmartpenPageList(exerciseState.pageAreas);
                essayQuestionPage.setBitmapPool(bitmapPool);
                new EssayExerciseSmartpenEditPage.SmartpenEditModeSwitchWatcher(this, exerciseState.pageAreas, elapsedSeconds ->
                        promptSmartpenSwitch(elapsedSeconds, exerciseState));
            }


            // Start statistics are logged once the pages and timer are bound, before the first
            // page is chosen.
            ExerciseStatistics.logExerciseStart(this, exerciseState.getExercise(), exerciseState.questions);

            // 直接进入输入模式（手写）
            if (smartpenEditMode) {
                showQuestionPage();
                openInput(BaseInputFragment.EditMode.SMARTPEN, 0, exerciseState);
            } else {
                showMaterialPage();
            }
        }
    }

    // Hands the current answer and the requested mode to the input controller. onInputModeChosen
    // runs through its callback, so the controller's mode switch comes first.
    public void openInput(final BaseInputFragment.EditMode mode, final int inputType, final ExerciseState exerciseState) {
        BaseInputFragment.InputController.switchMode(this, viewModel.getUserAnswer(currentQuestionIndex), mode,
                () -> onInputModeChosen(mode, inputType, exerciseState));
    }

    // Routes one input request. inputType follows the click handlers in setupListeners: 0
    // keyboard, 1 camera, 2 voice, 3 pen text. The existing text answer, or an empty string,
    // becomes the starting content. Smartpen mode on a prime-manual or smartpen sheet opens the
    // old-design or new-design smartpen dialog and returns. If the exercise supports neither
    // design, the call falls through to the text paths below.
    public void onInputModeChosen(BaseInputFragment.EditMode editMode, int inputType, final ExerciseState exerciseState) {
        this.editMode = editMode;
        ShenlunQuestion question = viewModel.getQuestion(currentQuestionIndex);
        UserAnswer rawAnswser = viewModel.getUserAnswer(currentQuestionIndex);
        String choosedString = "";
        if (rawAnswser != null) {
            if (rawAnswser.getAnswer() != null && rawAnswser.getAnswer() instanceof WritingAnswer) {
                WritingAnswer writingAnswser = (WritingAnswer) rawAnswser.getAnswer();
                if (writingAnswser.answer != null) {
                    choosedString = writingAnswser.answer;
                }
            }
        }

        // 精批或智能笔试卷中使用智能笔作答
        boolean isPrimeManual = SheetTypes.isPrimeManualSheet(exerciseState.getSheetType()) || SheetTypes.isSmartpenSheet(exerciseState.getSheetType());
        if (isPrimeManual && editMode == BaseInputFragment.EditMode.SMARTPEN) {
            if (exerciseState.getExercise().isSupportOldSmartpenDesign()) {
                // The old-design dialog saves the current question's text when it is dismissed and
                // rebinds the question page after a successful save. Its submit button first
                // uploads the current answer, then runs the same checks as the toolbar submit. Its
                // last callback reopens text input.
                BaseDialog smartpenEditDialog = new SmartPenEditOldDialog(
                        this,
                        new BaseDialog.DialogCallback() {
                            @Override
                            public void onDismiss() {
                                UserAnswer answer = viewModel.getUserAnswer(currentQuestionIndex);
                                String generatedString = null;
                                if (answer != null) {
                                    if (answer.getAnswer() instanceof WritingAnswer) {
                                        WritingAnswer writingAnswser = (WritingAnswer) answer.getAnswer();
                                        generatedString = writingAnswser.getAnswer();
                                    }
                                }
                                answerSaver.save(currentQuestionIndex, generatedString, questionElapsedSeconds, true,
                                        new ApiObserverNew<Pair<Boolean, Boolean>>(EssayExerciseActivity.this) {
                                            @Override
                                            public void onSuccess(Pair<Boolean, Boolean> booleanBooleanPair) {
                                                essayQuestionPage.bindExercise(tiCourse, exerciseState.getExercise());
                                            }
                                        },
                                        true);
                            }
                        },
                        tiCourse,
                        exerciseId,
                        question.getId(),
                        currentQuestionIndex,
                        rawAnswser == null,
                        exerciseState.pageAreas,
                        (View.OnClickListener) v -> {
                            saveAnswer(currentQuestionIndex);
                            checkAndSubmit(exerciseState);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        },
                        bitmapPool,
                        elapsedSecondsLiveData,
                        () -> openInput(BaseInputFragment.EditMode.TEXT, 0, exerciseState)
                );
                smartpenEditDialog.show();
                return;
            } else if (exerciseState.getExercise().isSupportNewSmartpenDesign()) {
                // The new-design dialog hands its answer back through a function that must return
                // an Observable of success. The save runs on the io scheduler once that Observable
                // is subscribed, while the page rebind is posted to the main thread as soon as the
                // function is called.
                BaseInputFragment.InputController.showSmartpenDialog(this,
                        (onCompleteListener) -> new SmartpenNewDialog(
                                this,
                                getDialogManager(),
                                exerciseId,
                                question.id,
                                onCompleteListener,
                                (answer) -> {
                                    Observable<Boolean> observable = answerSaver.saveAnswer(currentQuestionIndex, answer, questionElapsedSeconds).flatMap(apiResult -> Observable.just(apiResult.isSuccess())).subscribeOn(Schedulers.io());
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        essayQuestionPage.bindExercise(tiCourse, exerciseState.getExercise());
                                    });
                                    return observable;
                                }
                        ).show()
                );
                return;
            }
        }

        //手机拍照弹窗
        if (editMode == BaseInputFragment.EditMode.TEXT && inputType == 1) {
            String finalChoosedString = choosedString;
            BaseInputFragment.InputController.showCameraInput(this, tiCourse, question.id, (s) -> {
                if (CollectionUtils.isNotEmpty(s)) {
                    showWritingInput(inputType, finalChoosedString + s);
                }
            });
            return;
        }

        // Pen-text input works the same way as camera input and appends its returned text.
        // Keyboard and voice requests go straight to showWritingInput with the existing text.
        if (editMode == BaseInputFragment.EditMode.TEXT && inputType == 3) {
            String finalChoosedString = choosedString;
            BaseInputFragment.InputController.showPenTextInput(this, tiCourse, question.id, s -> {
                if (CollectionUtils.isNotEmpty(s)) {
                    showWritingInput(inputType, finalChoosedString + s);
                }
            });
            return;
        }

        showWritingInput(inputType, choosedString);
    }

    // Picks the solution request by sheet type, each deferred until subscribed: a set sheet with a
    // positive paper id loads the paper, a single sheet loads its first question, and a fragment
    // sheet loads all listed questions. A set sheet with paper id 0, or a single or fragment sheet
    // with no question ids, falls through to the generic call, which builds a PaperSolution named
    // after the sheet and carrying this exercise id. Returns null when the exercise or its sheet
    // is null.
    public Observable<PaperSolution> loadPaperSolution(final Exercise exercise) {
        if (exercise == null || exercise.getSheet() == null) {
            return null;
        }
        final Sheet sheet = exercise.getSheet();
        if (SheetTypes.isSetSheet(sheet.getType()) && sheet.getPaperId() > 0) {
            return Observable.defer(() -> PaperSolutionApi.getPaperSolution(tiCourse, sheet.getPaperId()));
        }
        if (SheetTypes.isSingleSheet(sheet.getType()) && !IntArrayUtils.isEmpty(sheet.getQuestionIds())) {
            return Observable.defer(() -> PaperSolutionApi.getQuestionSolution(tiCourse, sheet.getQuestionIds()[0]));
        }
        if (SheetTypes.isFragmentSheet(sheet.getType()) && !IntArrayUtils.isEmpty(sheet.getQuestionIds())) {
            return Observable.defer(() -> PaperSolutionApi.getQuestionSolutions(tiCourse, sheet.getQuestionIds()));
        }
        return ShenlunApi.getInstance()
                .getSolutions(tiCourse, ArrayConverter.toList(sheet.getQuestionIds()))
                .flatMap(questionAndMaterials -> {
                    PaperSolution paperSolution = new PaperSolution();
                    paperSolution.setQuestions(questionAndMaterials.solutions);
                    paperSolution.setMaterials(questionAndMaterials.materials);
                    paperSolution.setName(sheet.getName());
                    paperSolution.setId(exerciseId);
                    return Observable.just(paperSolution);
                });
    }

    // Does nothing until a state exists. The progress dialog's dismiss listener disposes any
    // pending page upload, so closing it cancels the chain before the submitter runs. In
    // old-design smartpen mode every page area is uploaded on the io scheduler first and the
    // submitter then runs on the main thread; every other case submits at once.
    public void submitAnswers() {

        ExerciseState state = this.viewModel.getState().getValue();
        if (state == null) {
            return;
        }

        BaseDialog baseDialog = getDialogManager().showProgress(this, getResources().getString(R.string.submitting));
        // Held in an AtomicReference so the dismiss listener and the lifecycle observer, both
        // created before the subscription exists, can reach the Disposable later.
        AtomicReference<Disposable> disposable = new AtomicReference<>();
        baseDialog.setOnDismissListener(dialog -> {
            if (disposable.get() == null) {
                return;
            }
            if (disposable.get().isDisposed()) {
                return;
            }
            disposable.get().dispose();
        });

        // On success the count-down helper is marked submitted and exerciseSubmitted is set before
        // openReport and finish, so onPause during finishing skips the answer upload. A failed
        // result code or an HTTP status goes to handleSubmitError; any other error only toasts.
        Runnable submitter = () -> {
            answerSaver.submit(new ApiObserverNew<ApiResult<Void>>(EssayExerciseActivity.this) {
                @Override
                public void onFailed(Throwable e) {
                    getDialogManager().dismissProgress();
                    if (e instanceof HttpException) {
                        handleSubmitError(((HttpException) e).code());
                    } else {
                        ToastUtils.showShort("交卷失败");
                    }
                }

                @Override
                public void onSuccess(ApiResult<Void> apiResult) {
                    getDialogManager().dismissProgress();
                    if (apiResult.isSuccess()) {
                        countDownHelper.markSubmitted(true);
                        ToastUtils.showShort("交卷成功");
                        List<ShenlunQuestion> newQuestions = state.questions;
                        ExerciseNavigator.logSubmitted(exerciseId, newQuestions);
                        exerciseSubmitted = true;
                        openReport();
                        finishWithResult(RESULT_OK, RESULT_OK);
                        // Analytics events by sheet kind. Sheets that are neither set, single nor
                        // fragment log only the generic event below.
                        if (SheetTypes.isSetSheet(getSheetType())) {
                            EventLogger.logEvent(10020518L, "类型", "套题");
                        } else if (SheetTypes.isSingleSheet(getSheetType())) {
                            EventLogger.logEvent(10020518L, "类型", "单题");
                        } else if (SheetTypes.isFragmentSheet(getSheetType())) {
                            EventLogger.logEvent(10022002L);
                        }
                        EventLogger.logEvent(10020503L, "类型", getSheetTypeLabel());
                        if (state != null) {
                            ExerciseEventUtils.logExerciseSubmit(state.getExercise());
                        }
                    } else {
                        handleSubmitError(apiResult.getCode());
                    }
                }
            });
        };

        if (BaseInputFragment.EditMode.SMARTPEN == editMode && state.getExercise().isSupportOldSmartpenDesign()) {
            // 需要先确保答题板所有页的文件都上传完成
            disposable.set(SmartpenUploader.getInstance().uploadPages(state.pageAreas)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aBoolean -> submitter.run(), throwable -> {
                                throwable.printStackTrace();
                                getDialogManager().dismissProgress();
                                ToastUtils.showShort("交卷失败");
                            }));

            // Disposes the page upload if the activity is destroyed before it completes, so
            // neither result callback runs afterwards.
            getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    if (disposable.get() != null && !disposable.get().isDisposed()) {
                        disposable.get().dispose();
                    }
                }
            });
        } else {
            submitter.run();
        }
    }

    // Runs on each timer emission. It formats the seconds into the toolbar timer and republishes
    // them for the smartpen dialog; postValue delivers that update on the main thread.
    public void updateElapsedTime(final int elapsedSeconds) {
        exerciseBar.setTimerVisible(true);
        exerciseBar.setTimerText(TimeFormatter.formatDuration(elapsedSeconds));
        elapsedSecondsLiveData.postValue((long) elapsedSeconds);
    }

    // Builds the result intent before finishing. The exercise, paper, question and sheet ids and
    // the submitted flag are added only when an exercise is loaded, while realResultCode is always
    // added. Every caller here passes RESULT_OK as resultCode and encodes the outcome in
    // realResultCode: RESULT_OK after submit or report, RESULT_CANCELED on quit, and 0 on load
    // failure or purchase exit.
    public void finishWithResult(int resultCode, int realResultCode) {
        Intent intent = new Intent();
        ShenlunExerciseViewModel viewModel = new ViewModelProvider(this).get(ShenlunExerciseViewModel.class);
        ExerciseState state = viewModel.getState().getValue();
        if (state != null && state.getExercise() != null) {
            intent.putExtra("exercise_id", state.getExercise().getId());
            intent.putExtra("paper_id", paperId);
            // The question id comes from the launching intent's "questionId" string extra, not
            // from the loaded state.
            intent.putExtra("question_id", getIntent().getStringExtra("questionId"));
            intent.putExtra("sheet_id", sheetId);
            intent.putExtra("exercise_submitted", exerciseSubmitted);
        }
        intent.putExtra("realResultCode", realResultCode);
        setResult(resultCode, intent);
        super.finish();
    }

    // The upload goes through uploadAnswer, which reads currentQuestionIndex. Callers that move to
    // another question therefore call this before changing the index.
    public void saveAnswer(final int questionIndex) {
        uploadAnswer(false);
    }

    // Returns the loaded sheet's type, or 0 when there is no view model, state, exercise or sheet.
    public final int getSheetType() {
        if (null != viewModel && viewModel.getState().getValue() != null) {
            ExerciseState state = viewModel.getState().getValue();
            if (state != null) {
                Exercise exercise = state.getExercise();
                if (exercise != null && exercise.getSheet() != null) {
                    return exercise.getSheet().getType();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    // Shows the smartpen guide image only for exercises with the new smartpen design, and only
    // while the "exercise.smartpen.guide" preference is false. The flag is written only in the
    // click listener for this guide layer.
    public void showSmartpenGuide() {
        boolean newGuide = false;
        ExerciseState state = viewModel.getState().getValue();
        if (state != null) {
            if (state.getExercise().isSupportNewSmartpenDesign()) {
                newGuide = true;
            }
        }
        boolean guided = PrefHelper.getBoolean("essay", "exercise.smartpen.guide", Boolean.FALSE);
        if (!newGuide) {
            return;
        }
        if (guided) {
            return;
        }
        GuideBuilder guideBuilder = new GuideBuilder(this);
        GuideLayer guideLayer = new GuideLayer();
        ImageView guideImageView = new ImageView(this);
        guideImageView.setImageResource(R.drawable.essay_exercise_smartpen_answer_guide);
        guideImageView.setFitsSystemWindows(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Anchors the image in the bottom end corner, 48dp above the bottom edge.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.bottomMargin = DisplayUtils.dp2px(48.0F);
        guideImageView.setLayoutParams(params);
        guideLayer.addView(guideImageView);
        guideBuilder.setListener(
                new GuideBuilder.GuideListener() {
                    @Override
                    public void onItemClick(Dialog dialog, List<GuideLayer> list, int position) {
                        if (guideLayer != list.get(position)) {
                            return;
                        }
                        WindowUtils.setLightStatusBar(dialog.getWindow());
                        PrefHelper.putBoolean("essay", "exercise.smartpen.guide", Boolean.TRUE);
                    }
                }
        );
        guideBuilder.show(Collections.singletonList(guideLayer));
    }

    // Analytics label for the sheet kind: set, single or fragment, with "unknown" for any other
    // type, including the 0 that getSheetType returns when nothing is loaded.
    public final String getSheetTypeLabel() {
        if (SheetTypes.isSetSheet(getSheetType())) {
            return "套题";
        } else if (SheetTypes.isSingleSheet(getSheetType())) {
            return "单题";
        } else if (SheetTypes.isFragmentSheet(getSheetType())) {
            return "片段";
        } else {
            return "unknown";
        }
    }

    // Hides the question page and selects the material tab, so openScratchPad takes the material
    // on screen.
    public void showMaterialPage() {
        essayMaterialPage.setVisibility(View.VISIBLE);
        essayQuestionPage.setVisibility(View.GONE);
        qmSwitchView.selectMaterial();
    }

    // Reuses the timer kept in the view model and creates one from the exercise's stored elapsed
    // time only when none exists; this activity is the observing owner. The first observer adds
    // one to the per-question seconds and refreshes the toolbar on every emission. When count-down
    // is enabled, a second observer reads each value as seconds left, and zero or less triggers a
    // save, the submitted flag and the auto-submit dialog.
    public IExerciseTimer setupCountDownTimer(final ShenlunExerciseViewModel viewModel, final ExerciseState exerciseState) {
        IExerciseTimer exerciseTimer = viewModel.getTimer();
        boolean isCountDown = SheetTypes.isCountDownSheet(exerciseState.getSheetType());
        if (exerciseTimer == null) {
            exerciseTimer = countDownHelper.createTimer(this, exerciseState.getExercise(), exerciseState.getExercise().getElapsedTime(), isCountDown);
        }
        exerciseTimer.getElapsedData().observe(this, elapsedSeconds -> {
            questionElapsedSeconds++;
            updateElapsedTime(elapsedSeconds);
        });
        if (countDownHelper.isCountDownEnabled(isCountDown)) {
            exerciseTimer.getElapsedData().observe(this, new Observer<Integer>() {
                boolean warned = false;

                @Override
                public void onChanged(final Integer secondsLeft) {
                    if (secondsLeft <= 0) {
                        saveAnswer(currentQuestionIndex);
                        // Set before the dialog appears, so onPause stops uploading answers while
                        // the auto-submit prompt is up.
                        exerciseSubmitted = true;
                        KeyboardUtils.hideSoftInput(getActivity());
                        ShenlunExerciseDialogs.showAutoSubmitTipDialog(EssayExerciseActivity.this, () -> submitAnswers());
                    } else {
                        // Warns once when fewer than 300 seconds remain. Adding 30 seconds before
                        // truncating to minutes rounds to the nearest minute: 299 seconds shows 5
                        // and 250 shows 4.
                        if (!warned && secondsLeft < 300) {
                            warned = true;
                            ToastUtils.showLong(String.format("离收卷还剩%s分钟，请合理安排答题时间", TimeUnit.SECONDS.toMinutes(secondsLeft + 30)));
                        }
                    }
                }
            });
        }
        return exerciseTimer;
    }

    // Shows the input bar together with the question page and selects the question tab, which is
    // the selection openScratchPad reads.
    public void showQuestionPage() {
        // 输入框显示
        inputContainer.setVisibility(View.VISIBLE);
        essayMaterialPage.setVisibility(View.GONE);
        essayQuestionPage.setVisibility(View.VISIBLE);
        qmSwitchView.selectQuestion();
    }

    // Wires every control to the given state. The question slide listener saves the question being
    // left, moves currentQuestionIndex, reloads the per-question seconds and, for named fragment
    // sheets, scrolls the material page to the same index; the material slider mirrors that back.
    // The input buttons pass inputType 0 for keyboard, 1 for camera and 2 for voice, and the
    // smartpen chooser passes 3 for pen text.
    public void setupListeners(final ExerciseState exerciseState) {
        exerciseBar.reset();
        exerciseBar.setListener(new ActionBar.Listener() {
            @Override
            public boolean onBackClick() {
                onBackPressed();
                return true;
            }
        });
        exerciseBar.setItemClickListener(R.id.question_bar_scratch, v -> {
            openScratchPad(exerciseState);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        int downloadId = R.id.question_bar_download;
        // Download visibility comes from isDownloadEnabled, which returns true in this class.
        exerciseBar.setVisible(downloadId, isDownloadEnabled());
        exerciseBar.setItemClickListener(downloadId, v -> {
            ExerciseNavigator.downloadPaper(this, tiCourse, paperId, exerciseState.getExercise(), exerciseState.solution);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        exerciseBar.setItemClickListener(R.id.question_bar_more, v -> {
            new MorePopup.Builder().create(this)
                    .showAsDropDown(v, 0, DisplayUtils.dp2px(6.0F));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The toolbar submit and the old-design smartpen dialog's submit both go through
        // checkAndSubmit with this state.
        exerciseBar.setItemClickListener(R.id.question_bar_submit, v -> {
            checkAndSubmit(exerciseState);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        refreshKeyboardHint(currentQuestionIndex);
        // saveAnswer has to run while currentQuestionIndex still names the question being left,
        // because the upload reads that field.
        essayQuestionPage.setQuestionSlideListener((from, to) -> {
            saveAnswer(from);
            currentQuestionIndex = to;
            loadQuestionElapsed(currentQuestionIndex);
            if (exerciseState.getExercise() != null) {
                Sheet sheet = exerciseState.getExercise().getSheet();
                if (sheet != null && SheetTypes.isFragmentSheet(sheet.getType()) && !StringUtils.isEmpty(sheet.getName())) {
                    essayMaterialPage.scrollToMaterial(to);
                }
            }
            refreshKeyboardHint(to);
        });
        essayMaterialPage.setMaterialSlideListener(index -> {
            if (exerciseState.getExercise() != null && exerciseState.getExercise().getSheet() != null) {
                Sheet sheet = exerciseState.getExercise().getSheet();
                if (sheet != null && SheetTypes.isFragmentSheet(sheet.getType()) && !StringUtils.isEmpty(sheet.getName())) {
                    essayQuestionPage.scrollToQuestion(index);
                }
            }
        });
        // The first callback belongs to the question tab and the second to the material tab. Each
        // saves the current answer before the page changes.
        qmSwitchView.setCallbacks(() -> {
            saveAnswer(currentQuestionIndex);
            showQuestionPage();
        }, () -> {
            saveAnswer(currentQuestionIndex);
            showMaterialPage();
        });
        // 键盘输入
        inputContainer.setOnClickListener(v -> {
            openInput(BaseInputFragment.EditMode.TEXT, 0, exerciseState);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cameraView.setOnClickListener(v -> {
            openInput(BaseInputFragment.EditMode.TEXT, 1, exerciseState);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        voiceView.setOnClickListener(v -> {
            openInput(BaseInputFragment.EditMode.TEXT, 2, exerciseState);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Created only once, so a later call with a new state keeps the handler that captured the
        // first state.
        if (smartpenStateHelper == null) {
            boolean supportsSmartpen = exerciseState.getExercise().isSupportNewSmartpenDesign() || exerciseState.getExercise().isSupportOldSmartpenDesign();
            smartpenStateHelper = new BaseInputFragment.SmartpenStateHelper(this, smartpenStateView, supportsSmartpen, (v) -> {
                BaseInputFragment.SmartpenStateHelper.showInputChooser(
                        this,
                        exerciseState.getExercise(),
                        () -> openInput(BaseInputFragment.EditMode.TEXT, 3, exerciseState),
                        () -> openInput(BaseInputFragment.EditMode.SMARTPEN, 0, exerciseState)
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /** Closes the open prompt, if any. */
    public void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    // Passes the scratch pad the id of the question or material on screen, chosen by the switch
    // view's selection. An empty list, or a position past the end, sends id 0.
    public void openScratchPad(ExerciseState state) {
        if (state == null) {
            return;
        }
        if (qmSwitchView.isQuestionSelected()) {
            int questionId = 0;
            if (!CollectionUtils.isEmpty(state.questions)) {
                if (state.questions.size() > essayQuestionPage.getCurrPosition()) {
                    questionId = state.questions.get(essayQuestionPage.getCurrPosition()).getId();
                }
            }
            ExerciseNavigator.navigateScratch(this, exerciseId, questionId, essayQuestionPage);
        } else {
            int materialId = 0;
            PaperSolution solution = state.solution;
            if (solution != null && !CollectionUtils.isEmpty(solution.getMaterials())) {
                if (solution.getMaterials().size() > essayMaterialPage.getCurrPosition()) {
                    materialId = solution.getMaterials().get(essayMaterialPage.getCurrPosition()).getId();
                }
            }
            ExerciseNavigator.navigateScratch(this, exerciseId, materialId, essayMaterialPage);
        }
    }

    // Opens the writing dialog for the current question. The word limit comes from its first
    // accessory, or is 0 when it has none, and the title is "问题" plus the formatted 1-based
    // number. Saves come from the content consumer. The last callback hands over to smartpen input
    // on prime-manual or smartpen sheets that support a smartpen design, and returns true only in
    // that case.
    public final void showWritingInput(int inputType, String choosedString) {
        ExerciseState exerciseState = viewModel.getState().getValue();
        final ShenlunQuestion question = viewModel.getQuestion(currentQuestionIndex);
        int wordCount = 0;
        if (!CollectionUtils.isEmpty(question.getAccessories())) {
            wordCount = ((WritingAccessory) question.getAccessories().get(0)).getWordCount();
        }
        WritingInputDialog.InputConfig inputConfig = new WritingInputDialog.InputConfig(
                inputType,
                "问题" + NumberFormatUtils.formatIndex(currentQuestionIndex + 1),
                choosedString,
                wordCount,
                true,
                true,
                exerciseState.getExercise().isSupportNewSmartpenDesign() || exerciseState.getExercise().isSupportOldSmartpenDesign()
        );
        WritingInputDialog dialog = new WritingInputDialog(
                this,
                tiCourse,
                question.id,
                inputConfig,
                new Consumer<Pair<String, Boolean>>() {
                    // Time of the last save in elapsedRealtime milliseconds. It starts at zero, so
                    // the first change saves once the device has been up for more than ten
                    // seconds.
                    private long lastSaveTime;

                    @Override
                    public void accept(final Pair<String, Boolean> contentAndValidity) {
                        // Throttles autosaves to one every ten seconds, while a change flagged in
                        // the pair's second value always saves and shows progress. For example,
                        // after a save, edits at 3 s and 8 s are skipped and one at 12 s saves.
                        if (SystemClock.elapsedRealtime() - lastSaveTime > TimeUnit.SECONDS.toMillis(10)
                                || contentAndValidity.second) {
                            lastSaveTime = SystemClock.elapsedRealtime();
                            if (contentAndValidity.second) {
                                getDialogManager().showProgress(EssayExerciseActivity.this, "正在保存答案");
                            }
                            refreshKeyboardHint(currentQuestionIndex);
                            answerSaver.save(currentQuestionIndex, contentAndValidity.first, questionElapsedSeconds, false,
                                    new ApiObserverNew<Pair<Boolean, Boolean>>(EssayExerciseActivity.this) {
                                        @Override
                                        public void onSuccess(Pair<Boolean, Boolean> booleanBooleanPair) {
                                            getDialogManager().dismissProgress();
                                            if (booleanBooleanPair.first && booleanBooleanPair.second) {
                                                ToastUtils.showShort("答案已保存");
                                            }
                                            essayQuestionPage.bindExercise(tiCourse, exerciseState.getExercise());
                                        }

                                        @Override
                                        public void onFailed(Throwable e) {
                                            getDialogManager().dismissProgress();
                                            essayQuestionPage.bindExercise(tiCourse, exerciseState.getExercise());
                                            // HTTP 423 opens the concurrent-device dialog, whose
                                            // result code goes to handleSubmitError. Other
                                            // failures toast only for flagged saves, so throttled
                                            // background saves fail without a message.
                                            if (e instanceof HttpException && ((HttpException) e).code() == 423) {
                                                ShenlunExerciseDialogs.showConcurrentDeviceDialog(
                                                        EssayExerciseActivity.this,
                                                        exerciseState,
                                                        tiCourse,
                                                        code -> handleSubmitError((int) code)
                                                );
                                            } else {
                                                if (contentAndValidity.second) {
                                                    ToastUtils.showShort("答案上传失败");
                                                }
                                            }
                                        }
                                    },
                                    contentAndValidity.second);
                        }
                    }
                },
                inputDialog -> {
                    boolean isPrimeManual = SheetTypes.isPrimeManualSheet(exerciseState.getSheetType()) || SheetTypes.isSmartpenSheet(exerciseState.getSheetType());
                    if (!isPrimeManual) {
                        return false;
                    }
                    if (!exerciseState.getExercise().isSupportOldSmartpenDesign() && !exerciseState.getExercise().isSupportNewSmartpenDesign()) {
                        return false;
                    }
                    inputDialog.dismiss();
                    openInput(BaseInputFragment.EditMode.SMARTPEN, 0, exerciseState);
                    return true;
                }
        );
        dialog.show();
    }

    // Guests are sent to login. Otherwise answers are counted: a smartpen answer of either kind is
    // both answered and finished, a text answer is answered unless empty and finished only if not
    // blank, and null or other kinds count as neither. Three questions holding a smartpen answer,
    // a text of spaces and an empty text give answered 2 and finished 1.
    public void checkAndSubmit(final ExerciseState exerciseState) {
        if (UserSession.getInstance().isGuest()) {
            LoginHelper.toLogin(getActivity(), false);
            return;
        }

        Exercise exercise = exerciseState.getExercise();
        if (exercise == null) {
            return;
        }

        int answeredCount = 0;
        int finishedCount = 0;
        for (Map.Entry<Long, UserAnswer> entry : exercise.getUserAnswers().entrySet()) {
            UserAnswer userAnswer = entry.getValue();
            if (userAnswer.getAnswer() == null) {
                continue;
            }
            boolean hasAnswer = false;
            boolean isSmartpen = userAnswer.getAnswer() instanceof WritingAnswer && ((WritingAnswer) userAnswer.getAnswer()).isSmartpenAnswer();
            boolean isNewSmartpen = userAnswer.getAnswer() instanceof SmartpenAnswer;
            if (isSmartpen || isNewSmartpen) {
                hasAnswer = true;
                finishedCount++;
            } else if (userAnswer.getAnswer() instanceof WritingAnswer) {
                WritingAnswer answer = (WritingAnswer) userAnswer.getAnswer();
                if (StringUtils.isEmpty(answer.getAnswer())) {
                    continue;
                }
                if (!StringUtils.isBlank(answer.getAnswer())) {
                    finishedCount++;
                }
                hasAnswer = true;
            }
            if (hasAnswer) {
                answeredCount++;
            }
        }

        // Prime-manual and smartpen sheets need every question finished before they can be
        // submitted. Other sheets may submit after an unfinished-warning dialog.
        boolean isPrimeManual = exercise.getSheet() != null && (SheetTypes.isSmartpenSheet(exercise.getSheet().type) || SheetTypes.isPrimeManualSheet(exercise.getSheet().type));

        if (isPrimeManual && finishedCount < exerciseState.questions.size()) {
            // 大题未全部完成，不能提交
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setDialogManager(getDialogManager());
            builder.setMessage("你有未作答的题目，老师无法为你批改。请检查并作答后重新提交。");
            builder.setPositiveText("我知道了");
            builder.setNegativeText(null);
            builder.build().show();
        } else {
            // When all questions are answered, the member info picks the confirm dialog. A
            // non-member with a positive pdpg correct count on sheet type 3 gets the count dialog,
            // and everyone else gets the plain confirm; both lead to submitAnswers.
            boolean unfinished = answeredCount < exerciseState.questions.size();
            if (unfinished) {
                ShenlunExerciseDialogs.showUnfinishedSubmitDialog(this, this::submitAnswers);
            } else {
                getDialogManager().showProgress(this, "");
                // A blank progress dialog covers the member request, and both callbacks dismiss
                // it.
                MemberManager.getInstance().getMemberInfo().subscribe(new ApiObserverNew<EssayMemberWithCount>(this) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onSuccess(EssayMemberWithCount essayMemberWithCount) {
                        getDialogManager().dismissProgress();
                        boolean isMember = essayMemberWithCount.isMember;
                        UniUser uniUser = essayMemberWithCount.uniUser;
                        if (!isMember && uniUser.getPdpgCorrectCount() > 0 && getSheetType() == 3) {
                            ShenlunExerciseDialogs.showPdpgCorrectCountDialog(
                                    EssayExerciseActivity.this,
                                    uniUser,
                                    EssayExerciseActivity.this::submitAnswers
                            );
                        } else {
                            ShenlunExerciseDialogs.showSubmitConfirmDialog(
                                    EssayExerciseActivity.this,
                                    EssayExerciseActivity.this::submitAnswers
                            );
                        }
                    }
                });
            }
            // Logged on both the unfinished and finished paths as soon as the dialog or member
            // request starts, not after the submit completes.
            EventLogger.logEvent(10020502L, "类型", getSheetTypeLabel(), "状态", unfinished ? "未完成" : "已完成");
        }
    }

    // Maps a submit or save error code to a response. 402 offers membership, targeting the paper
    // id for set sheets and otherwise the first question id, or -1 when there is none. 423 shows
    // the concurrent-device dialog, which feeds its own code back here. 409 ends at the report:
    // directly in count-down mode, after a dialog otherwise. Any other code toasts a failure.
    public final void handleSubmitError(int code) {
        ExerciseState exerciseState = new ViewModelProvider(this)
                .get(ShenlunExerciseViewModel.class)
                .getState()
                .getValue();
        if (exerciseState == null) {
            return;
        }
        switch (code) {
            case 402:
                Exercise exercise = exerciseState.getExercise();
                long questionId = -1;
                if (exercise != null && exercise.getSheet() != null && CollectionUtils.isNotEmpty(exercise.getSheet().getQuestionIds())) {
                    questionId = exercise.getSheet().getQuestionIds()[0];
                }
                long courseSpecialId = SheetTypes.isSetSheet(getSheetType()) ? paperId : questionId;
                ShenlunExerciseDialogs.showBuyMemberDialog(
                        this,
                        getSheetType(),
                        courseSpecialId,
                        () -> finishWithResult(RESULT_OK, 0));
                break;
            case 423:
                ShenlunExerciseDialogs.showConcurrentDeviceDialog(
                        this, exerciseState, tiCourse, this::handleSubmitError);
                break;
            case 409:
                boolean isCountDown = SheetTypes.isCountDownSheet(exerciseState.getSheetType());
                if (countDownHelper.isCountDownEnabled(isCountDown)) {
                    openReport();
                    finishWithResult(RESULT_OK, RESULT_OK);
                } else {
                    ShenlunExerciseDialogs.showSubmittedOnOtherDeviceDialog(
                            this,
                            () -> {
                                openReport();
                                finishWithResult(RESULT_OK, RESULT_OK);
                            }
                    );
                }
                break;
            default:
                unnamed.ToastUtils.show("交卷失败");
                break;
        }
    }

    // Restores the per-question seconds from the saved answer's time, or 0 when the question has
    // no answer yet, so returning to a question continues from its stored count.
    public void loadQuestionElapsed(final int questionIndex) {
        final UserAnswer answer = viewModel.getUserAnswer(questionIndex);
        if (answer != null) {
            questionElapsedSeconds = answer.getTime();
        } else {
            questionElapsedSeconds = 0;
        }
    }

    // Asks before switching to smartpen input. It returns at once after the user has declined, or
    // while a prompt is already open. The prompt is not cancelable, so only its buttons close it.
    // When already in smartpen mode, the switch runs without asking.
    public final void promptSmartpenSwitch(long seconds, final ExerciseState exerciseState) {
        if (smartpenSwitchBlocked) {
            return;
        }
        if (currentDialog != null) {
            return;
        }
        Runnable switchRunnable = () -> {
            editMode = BaseInputFragment.EditMode.SMARTPEN;
            // Skips reopening when the old-design smartpen dialog is already showing. Otherwise
            // all dialogs close and the current answer is uploaded before smartpen input opens.
            if (!dialogManager.isShowing(SmartPenEditOldDialog.class)) {
                dialogManager.dismissAll();
                saveAnswer(currentQuestionIndex);
                openInput(BaseInputFragment.EditMode.SMARTPEN, 0, exerciseState);
            }
        };
        // 尚未处于智能笔作答状态时先询问
        if (editMode != BaseInputFragment.EditMode.SMARTPEN) {
            // 隐藏键盘
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInputByToggle(this);
            }
            // 弹出切换弹窗（同一时间只能弹出一个切换弹窗）
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setDialogManager(getDialogManager());
            builder.setMessage("是否要切换到智慧笔答题模式？");
            builder.setCallback(new AlertDialog.Callback() {
                @Override
                public void onNegative() {
                    smartpenSwitchBlocked = true;
                }

                @Override
                public void onPositive() {
                    switchRunnable.run();
                }

                @Override
                public void onDismiss() {
                    currentDialog = null;
                }
            });
            builder.setCancelable(false);
            currentDialog = builder.build();
            currentDialog.show();
        } else {
            switchRunnable.run();
        }
    }

    // Uploads the current question's stored answer with its elapsed seconds and ignores the
    // result. It returns quietly when the saver, view model, answer or answer body is missing.
    public final void uploadAnswer(final boolean isPause) {
        if (null == answerSaver) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        UserAnswer answer = viewModel.getUserAnswer(currentQuestionIndex);
        if (answer == null) {
            return;
        }
        Answer answer1 = answer.answer;
        if (answer1 == null) {
            return;
        }
        answerSaver.saveAnswer(currentQuestionIndex, answer1, this.questionElapsedSeconds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApiObserver() {
                    @Override
                    public void onSuccess(Object o) {
                    }
                });
    }

    // Opens the report route for the loaded exercise. Sheet type 25 uses the minimkds route,
    // prime-manual sheets use a prime_manual route, and others use "/<tiCourse>/report", so
    // "shenlun" gives "/shenlun/report". Sheet type 3 reached from "home.keypoint" also carries
    // the sheet type, keypoint id and source.
    public void openReport() {
        ExerciseState state = new ViewModelProvider(this)
                .get(ShenlunExerciseViewModel.class)
                .getState()
                .getValue();
        if (state == null) {
            return;
        }
        String path = String.format("/%s/report", tiCourse);
        Exercise exercise = state.getExercise();
        Sheet sheet = exercise.getSheet();
        if (sheet != null && sheet.getType() == 25) {
            path = "/shenlun/report/minimkds";
        } else if (sheet != null && SheetTypes.isPrimeManualSheet(sheet.getType())) {
            path = String.format("/%s/prime_manual/report", tiCourse);
        }
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.path(path);
        builder.param("tiCourse", tiCourse);
        builder.param("exerciseId", exercise.getId());
        if (sheet != null && 3 == sheet.getType() && "home.keypoint".equals(from)) {
            builder.param("sheetType", sheet.getType());
            builder.param("keypointId", keypointId > 0 ? keypointId : sheet.getKeypointId());
            builder.param("from", from);
        }
        Router.getInstance().open(getActivity(), builder.build());
        EventLogger.logEvent(10020515L, "类型", SheetTypes.isSetSheet(getSheetType()) ? "套题" : "单题", "路径", "答题提交");
    }

    // Shows the not-supported notice for question type 26 outside prime-manual sheets. It then
    // sets the input hint to edit when the question has a non-empty text answer, and to input
    // otherwise; with no answer the hint is left unchanged.
    public final void refreshKeyboardHint(int questionIndex) {
        if (viewModel == null) {
            return;
        }
        BaseQuestion question = viewModel.getQuestion(questionIndex);
        ExerciseState exerciseState = viewModel.getState().getValue();
        ViewHelper.setVisible(
                findViewById(R.id.not_support_answer),
                question.getType() == 26
                        && !SheetTypes.isPrimeManualSheet(exerciseState.getSheetType())
        );
        UserAnswer userAnswer = viewModel.getUserAnswer(questionIndex);
        if (userAnswer == null) {
            return;
        }
        keyboardView.setText(
                (userAnswer.getAnswer() instanceof WritingAnswer) && !TextUtils.isEmpty(((WritingAnswer) userAnswer.getAnswer()).getAnswer())
                        ? "编辑答案..." : "输入答案..."
        );
    }

    // When this returns false, onCreate shows an illegal-call toast and finishes before anything
    // else is set up.
    public boolean checkLaunchParams(LaunchParams params) {
        return params.isValid();
    }

    @Override
    public long getExerciseId() {
        return exerciseId;
    }

    @Override
    public DialogManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.essay_exercise_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result helper gets the first chance at each result; only results it does not handle
        // reach the base class.
        if (activityResultHelper.handleActivityResult(this, requestCode, resultCode)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Once an exercise is loaded, the count-down helper may take over the back press, receiving
    // submitAnswers as its action. Otherwise a quit confirmation finishes with realResultCode
    // RESULT_CANCELED.
    @Override
    public void onBackPressed() {
        ExerciseState state = viewModel.getState().getValue();

        if (state != null && state.getExercise() != null) {
            if (countDownHelper.handleBackPress(this, state.getExercise().isSubmitted(), this::submitAnswers)) {
                return;
            }
        }

        ShenlunExerciseDialogs.showQuitConfirmDialog(this, () -> finishWithResult(RESULT_OK, RESULT_CANCELED));
    }

    // The count-down helper is configured, and the dialog manager and view model created, before
    // loadExercise, because loading and the state it produces use all three.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored bundle supplies the last exercise id; a fresh launch passes -1.
        LaunchParams params = new ExerciseLaunchParams(getIntent(), savedInstanceState != null
                ? savedInstanceState.getLong(KEY_EXERCISE_ID, -1)
                : -1
        );
        if (!checkLaunchParams(params)) {
            ToastUtils.showShort(R.string.illegal_call);
            finish();
            return;
        }
        countDownHelper.configure(forceCountDown, countDownElapsedSeconds, enablePause, forbiddenQuit);
        dialogManager = new DialogManager(getLifecycle(), false);
        viewModel = new ViewModelProvider(this)
                .get(ShenlunExerciseViewModel.class);
        WindowUtils.configureFullscreen(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setLightStatusBar(getWindow());
        loadExercise(
                params,
                this::loadPaperSolution,
                (state) -> {
                    return new AnswerSaver(tiCourse, state);
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bitmaps shared with the smartpen pages.
        bitmapPool.clear();
    }

    // Uploads the current answer whenever the screen leaves the foreground, unless the exercise
    // was submitted or the auto-submit prompt was triggered.
    @Override
    public void onPause() {
        super.onPause();
        if (!exerciseSubmitted) {
            uploadAnswer(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_EXERCISE_ID, exerciseId);
    }

    @Override
    public boolean isFullScreenEnabled() {
        return true;
    }

    public boolean isDownloadEnabled() {
        return true;
    }

    @Override
    public boolean isCustomActionBarEnabled() {
        return true;
    }

    @Override
    public ExerciseFeature getExerciseFeature() {
        return FeatureHelper.featureOf(this);
    }
}
