/*
 * Runs a timed mock exam on the question screen. On every resume, observeJamStatus calls
 * countDoneAnswers on an IO thread to fetch the running status and store the entry matching jamId
 * in jamStatus. Back on the main thread, showLoadFailure starts either a pre-exam countdown
 * (status 13), which chains into the exam timer, or the exam timer directly (status 20), and shows
 * a time reminder at most once. onExerciseLoaded gathers audio accessories into audioInfos, which
 * isCreatingExercise plays from the offset in jamStatus's listen delta, while getQuestion strips
 * the same audio from the displayed questions. Answers are saved, submitted and re-synced through
 * jam-specific APIs, and the end of the exam timer forces a submit.
 */
package com.vallenix.android.uni.feature.mkds.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.audio.FbAudioView;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.AudioAccessory;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.network.api.AbstractApi;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.ui.question.QuestionCountDownView;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.ui.guide.GuideUtils;
import com.vallenix.android.uni.activity.question.QuestionActivity;
import com.vallenix.android.uni.feature.mkds.view.MkdsListenView;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserSession;
import unnamed.CollectionUtils;
import unnamed.DataSource;
import unnamed.DevLogger;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import io.reactivex.schedulers.Schedulers;

import unnamed.DisplayUtils;
import unnamed.ExerciseDataManager;
import unnamed.ExerciseObserver;
import unnamed.ExercisePaper;
import unnamed.GuideDialog;
import unnamed.GuideStep;
import unnamed.JamDataManager;
import unnamed.JamPaperApi;
import unnamed.JamStatusTracker;
import unnamed.JsonUtils;
import unnamed.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ObservableFactory;
import unnamed.PageStatistics;
import unnamed.PrefStore;

import unnamed.SubmitAnswersApi;
import unnamed.SubmitCallback;
import unnamed.SubmitExerciseApi;
import unnamed.SyncAnswersApi;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class MkdsQuestionActivity extends QuestionActivity {

    /**
     * Tag used for this class's debug logs.
     */
    private static final String TAG2 = MkdsQuestionActivity.class.getSimpleName();

    /**
     * jamStatus is the running-status entry whose id equals jamId. countDoneAnswers sets it and
     * onSaveInstanceState saves it as JSON. It is read by the timer, listening, reminder and
     * province-id code.
     */
    protected JamStatusInfo jamStatus;
    protected RunningStatus runningStatus;
    protected Jam jam;
    /**
     * Taken from the intent extra, or from jam.getId() when only the jam was passed.
     */
    protected int jamId;
    /**
     * Full exam length: it is passed to startExamTimer when the pre-exam countdown ends and is
     * shown in the reminder text. It is -1 when the extra is missing.
     */
    protected long duration;
    protected CountDownTimer countDownTimer;
    /**
     * Keeps the exam-start toast to a single showing even though startExamTimer can run again on
     * later resumes.
     */
    protected boolean hasShownStartTip = false;
    /**
     * Makes the 15-minute toast fire once per activity instance.
     */
    private boolean hasShownRemindTip = false;
    private boolean hasStarted = false;
    /**
     * Mirrors setAnswerEnabled so that isScratchable can refuse scratching during the pre-exam
     * countdown.
     */
    private boolean answerEnabled = true;
    /**
     * Key under business.common.pref that records whether the download guide has been shown.
     */
    private final String downloadPaperPrefKey = "jam_download_paper";

    // listen view
    private List<FbAudioView.AudioInfo> audioInfos = new ArrayList<>();
    /**
     * Sum of the durations in audioInfos. isCreatingExercise compares it with the elapsed
     * listening seconds to tell whether the audio is already over.
     */
    private int audioTotalSeconds;
    @ViewId(2131299547)
    MkdsListenView listenView;
    /**
     * Waits for the listening start time. It is cancelled before being replaced and in onDestroy.
     */
    private CountDownTimer listenTimer;

    @Override
    public ExercisePaper createQuestionData(int[] sheetIds) {
        return createPaperApi(sheetIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readJamIntent has already called finish on failure; super.onCreate still runs because
        // Android requires every Activity to call through.
        if (!readJamIntent()) {
            super.onCreate(savedInstanceState);
            return;
        }

        // The saved status is restored before super.onCreate, so jamStatus is already set while
        // the base class creates the screen.
        if (savedInstanceState != null &&
                savedInstanceState.containsKey(JamStatusInfo.class.getName())) {
            jamStatus = JsonUtils.fromJson(savedInstanceState.getString(
                    JamStatusInfo.class.getName()), JamStatusInfo.class);
        }
        super.onCreate(savedInstanceState);
        JamStatusTracker.onEntered(jamId);
        // The base timer stays off until startExamTimer enables it.
        timerEnabled = false;

        // 页面统计
        PageStatistics.logPageView("mkds_question_page");
    }

    private boolean readJamIntent() {
        jam = getIntent().getParcelableExtra("mkds.jam");
        jamId = getIntent().getIntExtra("mkds.jam.id", -1);
        duration = getIntent().getLongExtra("mkds.jam.duration", -1);

        // Either extra is enough. With neither, the user sees a toast, the screen closes and false
        // is returned.
        if (jam == null && jamId < 0) {
            Toast.makeText(getContext(), 2131690065, Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }

        // For example, a jam with id 57 and no id extra gives jamId 57. An explicit id extra takes
        // precedence over the jam's id.
        if (jam != null && jamId < 0) {
            jamId = (int) jam.getId();
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(JamStatusInfo.class.getName(), JsonUtils.toJson(jamStatus));
    }

    /**
     * Compares simple names, so any subclass gets false. This limits the dev event logging in
     * createRefreshApi to this exact class.
     */
    private boolean isExactClass() {
        return MkdsQuestionActivity.class.getSimpleName().equals(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status is fetched again on every resume, and the timers are restarted from the server's
        // deltas.
        observeJamStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three timers are stopped so that none of their callbacks runs after destroy.
        if (countDownView != null) {
            countDownView.stop();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (listenTimer != null) {
            listenTimer.cancel();
        }
    }

    protected JamPaperApi createPaperApi(int[] sheetIds) {
        // Province id stays 0 until a status is known.
        long provinceId = jamStatus == null ? 0 : jamStatus.getProvinceId();
        return new JamPaperApi(jamId, provinceId, getCourseId(), sheetIds);
    }

    @Override
    public DataSource getHighlightManager() {
        ExerciseDataManager exerciseDataManager = ExerciseDataManager.getInstance();
        // The lambda reads jamStatus each time it is called, so it always reports the current
        // province. Every call reinstalls it on the shared ExerciseDataManager instance.
        exerciseDataManager.setProvinceIdSupplier(v -> {
            if (jamStatus != null) {
                return jamStatus.getProvinceId();
            }
            return 0L;
        });
        return exerciseDataManager;
    }

    @Override
    public void ensureExercise() throws ApiException, RequestAbortedException {
        // countDoneAnswers does a blocking fetch and sets jamStatus; when it returns false, no
        // exercise is loaded.
        if (!countDoneAnswers()) {
            return;
        }

        switch (jamStatus.getStatus()) {
            // Status 13 loads the exercise only if none is held yet, using the flag false.
            case 13:
                if (exercise == null) {
                    exercise = ((ExerciseDataManager) getHighlightManager()).getJamExercise(getCourseId(), jamId, false);
                }
                break;
            // Status 20 always reloads through the two-argument overload. Any other status loads
            // nothing and leaves exercise as it was.
            case 20:
                exercise = ((ExerciseDataManager) getHighlightManager()).getJamExercise(getCourseId(), jamId);
                break;
        }
    }

    @Override
    public void setupHellMode() {
        super.setupHellMode();
        // A missing status or exercise closes the screen. Statuses other than 13 and 20 go to
        // pauseQuestionFragment, which shows a remind dialog for 21 or 22 and exits for anything
        // else.
        if (jamStatus == null || exercise == null) {
            exitWithError();
        } else if (jamStatus.getStatus() != 13 // 先处理不用进入试卷的情况
                && jamStatus.getStatus() != 20) {
            pauseQuestionFragment(jamStatus.getStatus());
        }

        // listen audios
        if (jamStatus != null &&
                (13 == jamStatus.getStatus()
                        || 20 == jamStatus.getStatus())) {
            isCreatingExercise();
        }
    }

    protected void pauseQuestionFragment(int status) {
        // Closing this dialog finishes the activity through both onPositiveButtonClick and
        // onBroadcast.
        if (status == 21) {// 考试不合法
            Bundle bundle = new Bundle();
            bundle.putString("illegal.exam.remind",
                    getString(2131690296));
            dialogManager.show(IllegalExamRemindDialog.class, bundle);
        } else if (status == 22) {
            Bundle bundle = new Bundle();
            bundle.putString("illegal.exam.remind",
                    getString(2131690297));
            dialogManager.show(IllegalExamRemindDialog.class, bundle);
        } else {
            exitWithError();
        }
    }

    protected void exitWithError() {
        ToastUtils.show(getString(2131690065));
        finish();
    }

    private void observeJamStatus() {
        // countDoneAnswers blocks, so it runs on the IO scheduler. Its result is handled on the
        // main thread because showLoadFailure touches views.
        ObservableFactory.create(this::countDoneAnswers).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        if (isSuccess) {
                            showLoadFailure();
                        }
                    }
                });
    }

    protected boolean countDoneAnswers() {
        try {
            // blockingSingle waits on the current thread. The jam is loaded only when the intent
            // supplied none, using the version from this status.
            runningStatus = Api.get(tiCourse).mkdsStatusInfo("" + jamId).blockingSingle();
            if (jam == null) {
                jam = JamDataManager.getInstance().getJam(tiCourse, jamId, runningStatus.getJamVersion());
            }

            if (runningStatus == null || runningStatus.getRunning() == null ||
                    runningStatus.getRunning().size() == 0 || jam == null) {
                return false;
            }

            // The first matching entry wins. If nothing matches, jamStatus keeps its earlier
            // value, for example one restored from saved state, so the method can still return
            // true.
            for (JamStatusInfo info : runningStatus.getRunning()) {
                if (info.getId() == jamId) {
                    jamStatus = info;
                    break;
                }
            }
            return jamStatus != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void showLoadFailure() {
        // The previous timer is cancelled so that repeated resumes do not leave two exam timers
        // running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // show timer dialog
        switch (jamStatus.getStatus()) {
            case 20:
                // For status 20, the remaining deltaTime becomes the exam timer length.
                startExamTimer(jamStatus.getDeltaTime());
                isCreatingExercise(); // 考试中点击重试需要进行听力的初始化
                String timeRemind = String.format("本次考试时间共%s分钟，当前剩余%s分钟，请合理安排答题时间",
                        TimeFormatter.toMinutes(duration), TimeFormatter.toMinutes(jamStatus.getDeltaTime()));
                showTimeRemindDialog(timeRemind);
                break;
            case 13:
                // For status 13, deltaTime is the wait before the exam starts; the exam then runs
                // for the full duration.
                startPreExamCountDown(jamStatus.getDeltaTime());
                isCreatingExercise(); // 考试准备中需要进行听力的初始化
                String timeRemind1 = String.format("考试即将开始，本次考试时间共%s分钟，请合理安排答题时间",
                        TimeFormatter.toMinutes(duration));
                showTimeRemindDialog(timeRemind1);
                break;
        }
    }

    protected void showTimeRemindDialog(String timeRemind) {
        String key = getTimeRemindKey();
        // The reminder shows once per user and jam id, under a key such as
        // key_time_remind_<userId>_<jamId>.
        boolean showTime = PrefStore.get("host.common.pref", key, false);
        if (showTime) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).
                setDialogManager(dialogManager).
                setPositiveButton(getString(2131689774)).
                setNegativeButton((CharSequence) null);
        builder.setMessage(timeRemind).build().show();
        // The key is stored right after show, so later resumes skip the dialog even if it was
        // dismissed at once.
        PrefStore.put("host.common.pref", key, true);
    }

    private String getTimeRemindKey() {
        return String.format("key_time_remind_%s_%s", UserSession.getInstance().getUserId(), jamStatus.getId());
    }

    protected void startPreExamCountDown(long countTime) {
        // A negative time closes the screen instead of starting a countdown.
        if (countTime < 0) {
            exitWithError();
            return;
        }
        // Mode 1 marks the countdown phase; initAnswerItems switches to mode 2.
        exerciseMode = 1;
        countDownView.setVisibility(View.VISIBLE);
        countDownView.setWatcher(new QuestionCountDownView.Watcher() {
            @Override
            public void onTick2(long millisInFuture) {

            }

            @Override
            public void onFinish2() {
                // When the countdown ends, the exam timer runs for the full duration rather than a
                // server delta.
                countDownView.stop();
                startExamTimer(duration);
            }
        });
        countDownView.startCountDown(countTime);
        // Answering, scratching and the timer all stay disabled until the exam timer starts.
        setAnswerEnabled(false);
        this.answerEnabled = false;
        barScratchView.setEnabled(false);
        setTimerEnabled(false);
    }

    private void initAnswerItems() {
        // 此时还要把AnswerBar和Timer置上
        exerciseMode = 2;
        countDownView.stop();
        countDownView.setVisibility(View.GONE);
        setAnswerEnabled(true);
        this.answerEnabled = true;
        updateBottomBar();
        setTimerEnabled(true);
        if (!hasShownStartTip) {
            ToastUtils.show(getContext(), "考试开始, 可以答题啦");
            hasShownStartTip = true;
        }
    }

    protected void startExamTimer(long countTime) {
        if (countTime < 0) {
            exitWithError();
            return;
        }
        // setTimerEnabled(true) runs here only on the first call; initAnswerItems enables the
        // timer again on every call.
        if (!hasStarted) {
            hasStarted = true;
            setTimerEnabled(true);
        }
        initAnswerItems();
        // Ticks every 1000 ms and forces a submit when the time runs out.
        countDownTimer = new CountDownTimer(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 答题时间已经进入便提示距离考试结束时间还剩15分钟
                if (!hasShownRemindTip &&
                        millisUntilFinished < 900000L && millisUntilFinished > 890000L) {
                    hasShownRemindTip = true;
                    Toast.makeText(getContext(), getAnswerSheet(), Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFinish() {
                // 时间已到强制交卷
                submitExerciseRequest(true);
            }
        }.start();

    }

    private void isCreatingExercise() {
        // The view is hidden first, so it stays hidden when there is no audio or the listening is
        // already over.
        listenView.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(audioInfos)) {
            return;
        }
        if (listenTimer != null) {
            listenTimer.cancel();
        }

        // A delta of zero or less means the listening start time has been reached; its magnitude
        // is the elapsed time in ms. For example, -30000 with 600 total seconds gives 30 ≤ 600, so
        // playback starts at offset 30000. A delta of -700000 gives 700 > 600, so nothing plays.
        if (jamStatus.getListenDeltaTime() <= 0) {
            if (Math.abs(jamStatus.getListenDeltaTime()) / 1000 > audioTotalSeconds) { // 听力结束时间小于当前时间，则播放结束
                return;
            }

            // 考试中到进行听力;
            listenView.setVisibility(View.VISIBLE);
            listenView.setEndListener(v -> {
                listenView.stop();
                listenView.setVisibility(View.GONE);
                return null;
            });
            listenView.setAudios(audioInfos);
            listenView.play(Math.abs(jamStatus.getListenDeltaTime()));
        } else {
            // A positive delta waits that long, then sets the delta to zero and runs again, so
            // playback starts at offset 0.
            listenTimer = new CountDownTimer(Math.abs(jamStatus.getListenDeltaTime()), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    jamStatus.setListenDeltaTime(0);
                    isCreatingExercise();
                }
            };
            listenTimer.start();
        }
    }

    @Override
    public boolean isScratchable(int questionIndex) {
        // Scratching is refused while answerEnabled is false, which is the case during the
        // pre-exam countdown.
        return answerEnabled && super.isScratchable(questionIndex);
    }

    @Override
    public boolean isExitPending() {
        return false;
    }

    @Override
    public boolean shouldSyncAnswers() {
        return false;
    }

    @Override
    public void onPreviewExit() {
        // Do nothing
    }

    @Override
    public void onExamExit() {
        // Do nothing
    }

    @Override
    public boolean isCountDownEnabled() {
        return false;
    }

    @Override
    public void onExerciseLoaded() {
        // Every type-185 accessory on a question is added. A material's audio is taken only once
        // per material id, so questions that share a material do not repeat it.
        List<Question> questions = ExerciseDataManager.getInstance().getQuestions(getCourseId(), jamId, getSheetQuestionIds());
        List<AudioAccessory> audioAccessories = new ArrayList<>();
        Map<Integer, AudioAccessory> stringAudioAccessoryMap = new HashMap<>();
        for (Question question : questions) {
            if (question.getAccessories() != null) {
                for (Accessory accessory : question.getAccessories()) {
                    if (185 == accessory.getType()) {
                        audioAccessories.add((AudioAccessory) accessory);
                    }
                }
            }
            if (question.getMaterial() != null && question.getMaterial().getAccessories() != null) {

                for (Accessory accessory : question.getMaterial().getAccessories()) {
                    if (185 == accessory.getType() &&
                            !stringAudioAccessoryMap.containsKey(question.getMaterial().getId())) {
                        stringAudioAccessoryMap.put(question.getMaterial().getId(), (AudioAccessory) accessory);
                        audioAccessories.add((AudioAccessory) accessory);
                    }
                }
            }
        }

        // audioInfos follows question order, and the durations are summed into audioTotalSeconds.
        // Both append to their existing contents.
        for (AudioAccessory audioAccessory : audioAccessories) {
            audioInfos.add(new FbAudioView.AudioInfo(audioAccessory.url,
                    audioAccessory.duration));
            this.audioTotalSeconds += audioAccessory.duration;
        }
    }

    /**
     * listenView plays the audio, so displayed questions get their accessory arrays replaced in
     * place with copies that have no type-185 entries.
     */
    @Override
    public Question getQuestion(int index) {
        // 去掉题目的音频
        return stripListenAccessories(questionData.getQuestion(index));
    }

    private Question stripListenAccessories(Question question) {
        if (question != null) {
            if (question.getAccessories() != null) {
                question.setAccessories(filterNonAudioAccessories(question.getAccessories()));
            }

            if (question.getMaterial() != null && question.getMaterial().getAccessories() != null) {
                question.getMaterial().setAccessories(
                        filterNonAudioAccessories(question.getMaterial().getAccessories()));
            }
        }
        return question;
    }

    private Accessory[] filterNonAudioAccessories(Accessory[] accessories) {
        if (accessories == null) {
            return null;
        }

        // The first pass counts and the second fills. For example, [image, type 185, text] gives
        // an array of 2 holding image and text in their original order.
        int filteredAccessoriesLength = 0;
        for (Accessory accessory : accessories) {
            if (accessory.getType() != 185) {
                ++filteredAccessoriesLength;
            }
        }
        Accessory[] filteredAccessories = new Accessory[filteredAccessoriesLength];
        int index2 = 0;
        for (Accessory accessory : accessories) {
            if (accessory.getType() != 185) {
                filteredAccessories[index2] = accessory;
                index2++;
            }
        }
        return filteredAccessories;
    }

    @Override
    public Class<? extends FbProgressDialogFragment> getCommitDialogClass(boolean forceSubmit) {
        // A forced submit, such as the one at the end of the exam timer, gets the force dialog; a
        // voluntary submit gets the initiative dialog.
        if (forceSubmit) {
            return getForceDialogClass();
        }
        return getInitiativeDialogClass();
    }

    protected Class<? extends FbProgressDialogFragment> getInitiativeDialogClass() {
        return InitiativeSubmitDialog.class;
    }

    protected Class<? extends FbProgressDialogFragment> getForceDialogClass() {
        return ForceSubmitDialog.class;
    }

    @Override
    public AbstractApi createSubmitApi() {
        Logger.debug(TAG2, "genSubmitExerciseApi");
        PageStatistics.logPageView("mkds_question_submit");
        // Submit errors are routed to onSubmitFailed.
        ExerciseObserver submitExerciseObserver = new ExerciseObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                onSubmitFailed();
            }
        };

        return new SubmitExerciseApi(UserSession.getInstance().getUserId(), jamId, submitExerciseObserver);
    }

    @Override
    public AbstractApi createSaveApi(UserAnswer[] answers, SubmitCallback callback) {
        // The exercise version is bumped before each save API is created.
        exercise.increaseVersion();
        return new SubmitAnswersApi(UserSession.getInstance().getUserId(), jamId, answers, callback);
    }

    @Override
    public AbstractApi createRefreshApi() {
        // refresh exercise to get accurate data
        ExerciseObserver<List<UserAnswer>> observer = new ExerciseObserver<List<UserAnswer>>() {
            // onSubmitSuccess runs first, and then the server's answers replace the local ones. A
            // missing exercise or answer map just returns, and is logged only by this exact class.
            @Override
            public void onSuccess(List<UserAnswer> data) {
                onSubmitSuccess();
                if (exercise == null) {
                    if (isExactClass()) {
                        DevLogger.getInstance().logEvent(getContext(), "fb_dev_mkds_submit_exercise_empty");
                    }
                    return;
                }
                if (exercise.getUserAnswers() == null) {
                    if (isExactClass()) {
                        DevLogger.getInstance().logEvent(getContext(), "fb_dev_mkds_submit_useranwers_empty");
                    }
                    return;
                }
                // Clearing first keeps no stale local answer next to the synced ones.
                exercise.getUserAnswers().clear();
                exercise.putUserAnswers(data);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // hasLoadedExercise has no body in this class.
                hasLoadedExercise();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // getCurrentQuestionIndex returns true here, so the activity finishes once the
                // sync ends, whether it succeeded or failed.
                if (getCurrentQuestionIndex()) {
                    finishActivity();
                }
            }
        };
        return new SyncAnswersApi(jamId, true, observer);
    }

    protected void hasLoadedExercise() {

    }

    @Override
    public Exercise fetchExercise() throws RequestAbortedException, ApiException {
        return ((ExerciseDataManager) getHighlightManager()).getJamExercise(getCourseId(), jamId);
    }

    @Override
    public void onSubmitSuccess() {
        Logger.debug(TAG2, "onExerciseSubmitSuccess");
        super.onSubmitSuccess();
        // Also dismisses the force-submit dialog if it is showing.
        dialogManager.dismiss(getForceDialogClass());
        JamStatusTracker.onSubmitted(jamId);
    }

    @Override
    public void cancelExit() {
        // Cancelling the exit submits the exercise instead of leaving the screen.
        submitExercise();
    }

    @Override
    public Bundle getMoreArguments(int tiCourseId, int exerciseId, int questionId,
                                       boolean hasTekao, int tekaoType) {
        return QuestionMoreDialogFragment.newNoCollectArguments(tiCourseId, exerciseId,
                questionId, hasTekao, tekaoType);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // The registration lets onBroadcast see clicks on the remind dialog.
        return super.onCreateBroadcastConfig().register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        String action = intent.getAction();
        if (action.equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent event = new DialogButtonClickIntent(intent);
            if (event.matches(this, IllegalExamRemindDialog.class)) {
                finish();
            }
        }
    }

    public static class IllegalExamRemindDialog extends FbAlertDialogFragment {
        private String remindText;

        @Override
        public CharSequence getTitle() {
            return getDefaultTitle();
        }

        @Override
        public CharSequence getMessage() {
            return getRemindText();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The text comes from the argument that pauseQuestionFragment put under
            // illegal.exam.remind.
            remindText = getArguments().getString("illegal.exam.remind");
        }

        protected String getDefaultTitle() {
            return null;
        }

        protected String getRemindText() {
            return remindText;
        }

        @Override
        public void onPositiveButtonClick() {
            super.onPositiveButtonClick();
            // The positive button also finishes the host activity.
            getActivity().finish();
        }
    }

    @Override
    public void updateBottomBar() {
        super.updateBottomBar();
        // The guide shows at most once per pref flag. Because isDownloadVisible returns false in
        // this class, the guide never shows here.
        if (isDownloadVisible() && !PrefStore.get(
                "business.common.pref", downloadPaperPrefKey, false)) {
            submitAndExit();
        }
    }

    private void submitAndExit() {
        GuideDialog guideDialog = new GuideDialog(getContext());
        List<GuideStep> steps = new ArrayList<>();
        GuideStep downloadStep = createGuideStep(barDownloadView);
        steps.add(downloadStep);

        guideDialog.show(steps);
        // The flag is stored right after the guide is shown.
        PrefStore.put("business.common.pref", downloadPaperPrefKey, true);
    }

    private GuideStep createGuideStep(View target) {
        GuideStep guideStep = new GuideStep();

        // The target rect is padded by 15dp, and the mask covers the full screen with a rounded
        // hole of radius 25dp around it.
        RectF targetRect = GuideUtils.getViewRect(target, DisplayUtils.dp2px(15));
        guideStep.setMask(GuideUtils.createRoundRectMask(new RectF(0, 0, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight()),
                targetRect, DisplayUtils.dp2px(25)));

        ImageView arrowView = new ImageView(target.getContext());
        arrowView.setImageResource(2131232552);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtils.dp2px(30);
        // The arrow sits 5dp below the bottom of the padded rect and 30dp from the left edge.
        lp.topMargin = (int) (targetRect.bottom + DisplayUtils.dp2px(5));
        arrowView.setLayoutParams(lp);
        guideStep.addView(arrowView);

        return guideStep;
    }

    public static class InitiativeSubmitDialog extends FbProgressDialogFragment {
        @Override
        public String getLoadingText() {
            return getString(2131690348);
        }
    }

    public static class ForceSubmitDialog extends FbProgressDialogFragment {
        @Override
        public String getLoadingText() {
            return getString(2131690351);
        }
    }

    @Override
    public boolean isDownloadVisible() {
        return false;
    }

    @Override
    public void onBarDownloadClick() {
        // Do nothing
    }

    /**
     * Returns true, so the refresh observer always finishes the activity.
     */
    protected boolean getCurrentQuestionIndex() {
        return true;
    }

    /**
     * Returns a string resource id that the 15-minute toast uses as its text.
     */
    protected int getAnswerSheet() {
        return 2131690354;
    }
}
