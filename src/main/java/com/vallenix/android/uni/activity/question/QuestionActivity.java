/*
 * Runs one answering session for an exercise: it creates or fetches the exercise, shows its
 * questions in a ViewPager, records answers, uploads them in batches and finally submits. onCreate
 * builds the timers, and restoreState reads the intent and any saved PageBundle. loadExercise then
 * runs a loader whose fetchAndPrepare step gets the exercise and its ExercisePaper, and whose
 * onLoadFinished builds the pager adapter and starts timing. Answers from the question fragments
 * flow through recordAnswer, saveAnswer and pendingAnswers into saveAnswersIfDue, which uploads
 * when thresholds are met or when forced on pause or finish. Dialog broadcasts steer cancel, exit
 * and submit, and submitting runs save, submit and refresh requests in one ProgressTask. The
 * exercise, pendingAnswers, the two timers and the answerChanged and exitPending flags are state
 * shared by all the inner callbacks.
 */
package com.vallenix.android.uni.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.audio.FbAudioView;
import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.business.question.scratch.ScratchFragment;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.UbbView.HighlightAreas;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.network.api.AbstractApi;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.ui.question.QuestionCountDownView;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.fragment.BaseAnswerCardFragment;
import com.vallenix.android.uni.fragment.PopupImageTipFragment;
import com.vallenix.android.uni.fragment.PopupTipFragment;
import com.vallenix.android.uni.fragment.QuestionAnswerCardFragment;
import com.vallenix.android.uni.fragment.QuestionWritingFragment;
import com.vallenix.android.uni.fragment.TipFragment;
import com.vallenix.android.uni.fragment.UniQuestionFragment;
import com.vallenix.android.uni.fragment.WritingFragment;
import com.vallenix.android.uni.fragment.base.BaseQuestionFragment;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;
import com.vallenix.android.uni.scan.SubmitExerciseActivity;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.ui.question.QuestionPagerAdapter;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.Map;

import unnamed.CourseManager;
import unnamed.ActionEvent;
import unnamed.AnswerFormatter;
import unnamed.AnswerSheet;

import unnamed.BroadcastSender;
import unnamed.CollectionManager;
import unnamed.CollectionUtils;
import unnamed.CounterManager;
import unnamed.DataSource;
import unnamed.DevLogger;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.app.ui.dialog.DialogManager;
import unnamed.ExerciseCache;
import unnamed.ExerciseLoaderCallback;
import unnamed.ExerciseObserver;
import unnamed.ExercisePaper;
import unnamed.ExerciseStatusCache;
import unnamed.ExerciseUtils;
import unnamed.FetchExerciseApi;
import unnamed.FragmentUtils;
import com.vallenix.android.common.broadcast.intent.GotQuestionIntent;
import unnamed.GuideHelper;
import com.vallenix.android.uni.util.IdleTimer;
import unnamed.Logger;
import unnamed.OpenKeypointEvent;
import unnamed.PageBundleManager;
import unnamed.PositionCache;
import com.vallenix.android.common.FbAppConfig;
import unnamed.CreateExerciseRequest;
import unnamed.ExerciseRequest;
import unnamed.ProgressTask;
import unnamed.QuestionPresenter;
import unnamed.QuestionMarkStore;
import unnamed.QuestionTimer;
import unnamed.QuestionTypeUtils;
import unnamed.QuestionTypes;
import unnamed.RecordManager;
import unnamed.SaveAnswersRequest;
import unnamed.SessionTracker;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.SubmitCallback;
import unnamed.SubmitExerciseRequest;
import unnamed.SubmitStateStore;
import unnamed.TimeFormatter;
import unnamed.TimerViewBinder;

import unnamed.ToastUtils;
import unnamed.UbbHighlightManager;
import unnamed.ViewHelper;

/**
 * Activity which contains question list and answer card.
 */
public class QuestionActivity extends BaseCourseActivity implements BroadcastConfig.BroadcastCallback {
    private static final String TAG = QuestionActivity.class.getName();
    /**
     * Assigned only in restoreState, when the intent has no exerciseId extra. While it is set and
     * no exercise exists yet, isCreatingExercise is true, so the loader creates a new exercise
     * from this form instead of fetching one by id.
     */
    private CreateExerciseApi.CreateExerciseForm createExerciseForm;
    /**
     * Injected by the router, or read from the intent in restoreState when it is not above zero.
     * It is replaced by the id of a created or restored exercise.
     */
    @RequestParam
    protected int exerciseId;
    /**
     * Shared by every callback in this activity. It is null until loading finishes and is set back
     * to null in finish, so the upload, resume and card paths that run later test it before use.
     */
    public Exercise exercise;

    /**
     * Built only in onLoadFinished for an exercise that is not submitted. onPause, finish,
     * getCurrentQuestionIndex and updateBottomBar check it for null before touching pages.
     */
    private QuestionPagerAdapter pagerAdapter;
    @ViewId(R.id.bar_question_view_pager)
    private ViewPager viewPager;
    @ViewId(R.id.bar_question_count_down)
    public QuestionCountDownView countDownView;
    @ViewId(R.id.bar_question_container_tip)
    private ViewGroup containerTip;
    @ViewId(R.id.bar_question_container_single_fragment)
    private ViewGroup containerSingleFragment;

    /**
     * Answers not yet uploaded, keyed by each UserAnswer's question index, so a second change to
     * the same question replaces the queued copy. saveAnswersIfDue and releaseAnswers lock on this
     * map while they clear or refill it.
     */
    protected final Map<Integer, UserAnswer> pendingAnswers = new HashMap<Integer, UserAnswer>();
    /**
     * Wall-clock milliseconds of the last upload or submit. It is -1 until the first non-forced
     * saveAnswersIfDue call, which starts the save window from that moment.
     */
    private long lastSaveTime = -1L;
    /**
     * Pager position of the previously selected page. onPageSelected uses it to pause audio on the
     * page being left, and it is saved and restored with the PageBundle.
     */
    private int lastPageIndex;
    /**
     * Set by recordAnswer and not cleared anywhere here. saveAnswersIfDue uploads nothing until it
     * is true, and cancelling the exit dialog copies it into exitPending.
     */
    private boolean answerChanged;
    // record int[] of each question, so that can be restored when it's show next time.
    private SparseArray<int[]> questionCursors;

    /**
     * Broadcast to listeners by setAnswerEnabled. It also decides whether the single answer card
     * shows its commit button and, when from is 10, which exit event finish logs.
     */
    protected boolean answerEnabled = true;
    /**
     * When false, onResume, initTimer and the bar's time button leave the question timer alone.
     */
    protected boolean timerEnabled = true;
    /**
     * Set true by every recorded answer. While it is true, finish shows the exit dialog instead of
     * closing, unless shouldSkipExitTip returns true.
     */
    private boolean exitPending;
    @BindView(R.id.bar_question)
    protected ActionBar questionBar;
    // question content data, which is loaded after exercise loaded
    protected ExercisePaper questionData;
    /**
     * Counts answering time. It is bound to the exercise when timing is on and stopped in onPause
     * and prepareSubmit. Its elapsed seconds are added to answers by saveAnswerTime and
     * saveCurrentAnswerTime.
     */
    private QuestionTimer timer;
    /**
     * Pauses the session after a period with no input. Each key and touch event resets it through
     * dispatchKeyEvent and dispatchTouchEvent.
     */
    private IdleTimer idleTimer;
    /**
     * Drives the hell-mode countdown on the bar's time views and alert animation. It is bound only
     * when isTimeLimited is true.
     */
    private TimerViewBinder countDownController;
    /**
     * One question type per sheet position, filled in fetchAndPrepare or restored from the bundle.
     * hasLoadedExercise needs it non-null, and getQuestionTypeAt returns 0 while it is empty.
     */
    private int[] questionTypes;
    /**
     * Mode 2 is what isPracticeMode reports as practice to the question fragments.
     */
    protected int exerciseMode = 2;
    /**
     * Rebuilt by getAnswerSheet on every call while the exercise has a sheet. Otherwise the last
     * one built is kept.
     */
    private AnswerSheet answerSheet;

    @BindView(R.id.bar_question_download)
    protected ImageView barDownloadView;
    @BindView(R.id.bar_question_scratch_paper)
    protected ImageView barScratchView;
    @BindView(R.id.bar_question_answer_card)
    protected ImageView barAnswerCardView;
    @BindView(R.id.bar_question_layout_time)
    protected View barTimeView;
    @BindView(R.id.bar_question_time_clock)
    protected ImageView barTimeImageView;
    @BindView(R.id.bar_question_time_text)
    protected TextView barTimeTextView;

    @BindView(R.id.bar_question_view_more)
    protected ImageView barMoreView;

    @ViewId(R.id.question_custom_container)
    protected ViewGroup customContainer;

    /**
     * Entry source, -1 when not given. Some values change behaviour: 10 logs exam exit and submit
     * events and runs the exam exit hooks, 6 counts done answers after load, and 22 shows the bar
     * guide.
     */
    @RequestParam
    protected int from = -1;

    /**
     * Wall-clock time of the last onPause. It stays 0 until the first pause, which keeps the
     * long-pause sync in onResume from running on the first start.
     */
    private long pausedTime = 0;

    /**
     * On each tick it writes the formatted seconds to the bar clock and passes them to the answer
     * card, when one is attached under its class tag.
     */
    private QuestionTimer.Listener timerListener = new QuestionTimer.Listener() {
        @Override
        public void onTick(int seconds) {
            barTimeTextView.setText(TimeFormatter.formatDuration(seconds));
            QuestionAnswerCardFragment fragment = (QuestionAnswerCardFragment) findFragment(QuestionAnswerCardFragment.class);
            if (fragment != null) {
                fragment.updateTime(seconds);
            }
        }

        @Override
        public void onPauseChanged(boolean paused) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DevLogger.getInstance().logEvent(getContext(), "fb_question_start_pageview");

        // The timer must exist before restoreState, which restores it from the saved bundle, and
        // before the countdown binder that wraps it.
        timer = new QuestionTimer();
        timerListener.bind(timer);

        countDownController = new TimerViewBinder(timer, barTimeTextView, barTimeImageView,
                (SVGAImageView) findViewById(R.id.bar_question_count_down_alert));

        // On idle, both the idle timer and the question timer stop until the tip is dismissed, so
        // time spent away is not added to answers.
        idleTimer = new IdleTimer(480000L, new IdleTimer.IdleListener() {
            @Override
            public void onIdle() {
                idleTimer.stop();
                timer.pause();
                TipFragment fragment = dialogManager.showFragment(
                    TipFragment.class, TipFragment.newArguments("", "你已长时间没有操作，练习自动暂停", "点击任意位置继续"));
                fragment.setDismissListener(new TipFragment.DismissListener() {
                    @Override
                    public void onDismiss() {
                        idleTimer.start();
                        timer.resume();
                    }
                });
            }
        });

        // restoreState runs first, so from holds its final value when the submit store is checked.
        // If a successful submit is recorded for this entry source, the activity closes at once
        // and clears the store for the current activity instead of loading again.
        restoreState(savedInstanceState);
        if(SubmitStateStore.getInstance().hasSubmitted(String.format("%s_%s", "question.submit.succ", from))) {
            this.finish();
            SubmitStateStore.getInstance().clear(PageBundleManager.getInstance().getCurrentActivity());
            return;
        }

        // The bar listener and the second page listener are set before loading starts, because the
        // loader may deliver its result later.
        setupActionBar();
        loadExercise(savedInstanceState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Any key press counts as activity for the idle timer before normal dispatch.
        idleTimer.updateLastEventTime();
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        idleTimer.updateLastEventTime();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stores the flag and broadcasts it, with the same string as action and extra key, so
     * listening fragments can lock or unlock input.
     */
    protected void setAnswerEnabled(boolean enabled) {
        this.answerEnabled = enabled;
        Intent intent = new Intent("question.answer.enable");
        intent.putExtra("question.answer.enable", enabled);
        BroadcastSender.getInstance().send(intent);
    }

    /**
     * Turning timing on rebinds the timer to a loaded exercise with the same true flag that
     * initTimer uses. Turning it off stops the timer. The time views' enabled state follows the
     * flag either way.
     */
    protected void setTimerEnabled(boolean enabled) {
        timerEnabled = enabled;
        updateTimeViews(enabled);
        if (enabled) {
            if (exercise != null) {
                timer.bindExercise(exercise, true);
            }
        } else {
            timer.stop();
        }
    }

    /**
     * Intent values are used only where the injected ones are unset. Without an exerciseId extra,
     * the form JSON is parsed, which turns the load into a create. A saved PageBundle, found by
     * the hash code that onSaveInstanceState stored, brings back the exercise, question data,
     * types, last page and timer state.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (from <= 0 && getIntent().hasExtra("from"))
            from = getIntent().getIntExtra("from", -1);
        if (getIntent().hasExtra("exerciseId")){
            if (exerciseId <= 0)
                exerciseId = getIntent().getIntExtra("exerciseId", 0);
        }
        else {
            createExerciseForm = CreateExerciseApi.CreateExerciseForm.fromJson(getIntent().getStringExtra("form"));
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("page.bundle.hashcode")) {
            int code = savedInstanceState.getInt("page.bundle.hashcode");
            PageBundleManager.PageBundle pageBundle = PageBundleManager.getInstance().getBundle(code, true);
            if (pageBundle.containsKey("exercise")) {
                exercise = pageBundle.get("exercise", Exercise.class);
                exerciseId = exercise.getId();
                // The paper needs the restored exercise's sheet ids, so it is built from
                // getAnswerSheet right after the exercise is set.
                questionData = createQuestionData(getAnswerSheet().getQuestionIds());
                questionData.restore(pageBundle, Question[].class);
            }
            if (pageBundle.containsKey("exerciseQuestionType")) {
                questionTypes = pageBundle.get("exerciseQuestionType", int[].class);
            }
            if (pageBundle.containsKey("last_page_index")) {
                lastPageIndex = pageBundle.getOrDefault("last_page_index", 0);
            }
            if (pageBundle.containsKey("question_timer")) {
                timer.restore(pageBundle.getOrDefault("question_timer", ""));
            }
            // The bundle is read once here; the next onSaveInstanceState gets or creates one under
            // the new instance's hash code.
            PageBundleManager.getInstance().discard(code);
        }
    }

    /**
     * Wires each fragment to its callback as the framework creates it, including after recreation.
     */
    @Override
    public void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fragment, savedInstanceState);

        if (fragment instanceof UniQuestionFragment) {
            questionListener.attach((UniQuestionFragment) fragment);
        } else if (fragment instanceof QuestionAnswerCardFragment) {
            // The single card is tested first because it is a subclass of the answer card. It also
            // gets onReady at once, so its container becomes visible.
            if (fragment instanceof SingleQuestionAnswerCardFragment) {
                singleAnswerCardListener.attach((QuestionAnswerCardFragment) fragment);
                singleAnswerCardListener.onReady();
            } else {
                answerCardListener.attach((QuestionAnswerCardFragment) fragment);
            }
        } else if (fragment instanceof QuestionWritingFragment) {
            ((QuestionWritingFragment) fragment).setCallback(questionWritingListener);
        }
    }

    /**
     * After a long pause, the exercise is checked against the server's copy. A submitted copy
     * replaces the local one and leads through reloadExercise to the conflict dialog. A newer
     * version has its answers merged in by question index, and update.answer is broadcast with
     * arrayIndex -100.
     */
    @Override
    public void onResume() {
        super.onResume();

        long currentTime = System.currentTimeMillis();
        // pausedTime is 0 before the first pause, so a first start does not sync. The threshold 30
        // * 60 * 1000 ms is thirty minutes.
        if (pausedTime != 0 && currentTime - pausedTime > 30 * 60 * 1000 && exercise != null) {

            // After a long pause, sync the exercise with the latest one from the server
            dialogManager.dispatchEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        Exercise newExercise = fetchExercise();
                        if (newExercise.isSubmitted()) {
                            exercise = newExercise;
                            reloadExercise(true);
                        } else if (newExercise.getVersion() > exercise.getVersion()) {
                            exercise.setVersion(newExercise.getVersion());
                            for (UserAnswer newAnswer : newExercise.getUserAnswers().values()) {
                                exercise.getUserAnswers().put((long) newAnswer.getQuestionIndex(), newAnswer);
                            }
                            exercise.setUpdatedTime(System.currentTimeMillis());

                            Intent intent = new Intent("update.answer");
                            intent.putExtra("arrayIndex", -100);
                            BroadcastSender.getInstance().send(intent);
                        }
                    } catch (Throwable e) {
                        Logger.logError(this, e);
                    }
                }
            });
        }
        // Each resume rebinds the timer with the false flag after the stop in onPause. The idle
        // timer restarts only where isCountDownEnabled allows it.
        if(timerEnabled) timer.bindExercise(exercise, false);
        if(isCountDownEnabled()) idleTimer.start();
    }

    /**
     * Reads the exercise for this course and id through ExerciseCache. It throws when the request
     * is aborted or the API fails, and subclasses can override it.
     */
    protected Exercise fetchExercise() throws RequestAbortedException, ApiException {
        return ExerciseCache.getInstance().get(tiCourse, exerciseId);
    }

    /**
     * Only the activity's hash code goes into the Bundle; the objects go into a PageBundle held by
     * PageBundleManager, where restoreState finds them by that code.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page.bundle.hashcode", hashCode());
        PageBundleManager.PageBundle pageBundle = PageBundleManager.getInstance().getOrCreateBundle(hashCode());
        // The exercise and the paper are stored together or not at all, because restoring the
        // paper needs the exercise's sheet.
        if (exercise != null && questionData != null) {
            pageBundle.put("exercise", exercise);
            questionData.save(pageBundle);
        }
        if (!CollectionUtils.isEmpty(questionTypes)) {
            pageBundle.put("exerciseQuestionType", questionTypes);
        }
        pageBundle.put("last_page_index", lastPageIndex);
        pageBundle.put("question_timer", timer.serialize());
        PageBundleManager.getInstance().release(hashCode());
    }

    /**
     * Clears text selection and highlights, stops the timer and records the pause time for
     * onResume. Then it cancels running saves, credits time to the current page and force-uploads
     * the queue for an open exercise.
     */
    @Override
    public void onPause() {
        super.onPause();
        UbbSelectorPair.getInstance(getContext()).clearSelection();
        UbbHighlightManager.getInstance().clear();
        timer.stop();
        pausedTime = System.currentTimeMillis();
        cancelPendingRequests();
        if (exercise != null) {
            if (pagerAdapter != null) {
                saveCurrentAnswerTime();
            }
            if (!exercise.isSubmitted()) {
                saveAnswersIfDue(true);
            }
        }
        idleTimer.stop();
    }

    /**
     * There are three outcomes. With unsaved changes and no skip, the exit dialog shows and
     * nothing closes. If a forced save starts, the updating dialog shows and that save's onSuccess
     * closes the activity. Otherwise, for from == 10, the exam or preview hook runs and the
     * activity closes.
     */
    @Override
    public void finish() {
        // The exit dialog's button calls cancelExit, which clears exitPending and calls finish
        // again. Cancelling the dialog copies answerChanged back into exitPending.
        if (!shouldSkipExitTip() && isExitPending()) {
            dialogManager.show(getExitDialogClass());
            return;
        }

        boolean isSaving = false;
        cancelPendingRequests();
        if (exercise != null) {
            if (pagerAdapter != null) {
                saveCurrentAnswerTime();
            }
            if (!exercise.isSubmitted()) {
                isSaving = saveAnswersIfDue(true);
            }
            exercise = null;
        }
        // The exercise was cleared just above, so callbacks that run after this point see null.
        if (isSaving) {
            dialogManager.show(UpdatingAnswerDialog.class);
        } else {
            if (from == 10) {
                if(answerEnabled) {
                    DevLogger.getInstance().logEvent(getContext(), "fb_mkds_exam_goback");
                    onExamExit();
                }else {
                    DevLogger.getInstance().logEvent(getContext(), "fb_mkds_exam_preview_goback");
                    onPreviewExit();
                }
            }
            super.finish();
        }
    }

    protected boolean isExitPending() {
        return exitPending;
    }

    /**
     * Subclasses may return their own dialog class; onBroadcast matches the cancel and button
     * events against the same class.
     */
    protected Class<? extends AlertDialogFragment> getExitDialogClass() {
        return QuestionExitTipDialog.class;
    }

    protected DataSource getHighlightManager() {
        return DataSource.getInstance();
    }

    /**
     * Sets the result and calls the base finish directly, which skips the exit tip and the forced
     * save in this class's finish.
     */
    protected final void finishWithResult(int resultCode) {
        setResult(resultCode);
        super.finish();
    }

    /**
     * Closes without the exit tip or the pending-answer save. It is used on load failures, on
     * cancelled progress dialogs and after the exit save succeeds.
     */
    public final void finishActivity() {
        super.finish();
    }

    /**
     * A successful result for request code 12 carries a life_time extra that is added to the
     * timer; it is 0 when the extra is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            long addTime = intent.getLongExtra("life_time", 0L);
            timer.addTime(addTime);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Registers this activity for dialog cancel and button events, loaded-question notices and
     * collection toggles. onBroadcast handles these four and passes anything else to the base
     * class.
     */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("DIALOG_CANCELED", this)
                .register("DIALOG_BUTTON_CLICKED", this)
                .register("got.question", this)
                .register("do_collection", this);
    }

    /**
     * Dispatches on the action, and for dialog events on the dialog class that sent them.
     */
    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent event = new DialogCancelIntent(intent);
            // Cancelling the commit progress stops the submit. Cancelling a loading, creating or
            // saving progress closes the activity without further saving.
            if (event.matches(this, SubmitExerciseActivity.CommitExerciseDialog.class)) {
                cancelCommit();
            } else if (event.matches(this, LoadingQuestionDialog.class)
                    || event.matches(this, CreatingIntelligenceExerciseDialog.class)
                    || event.matches(this, UpdatingAnswerDialog.class)) {
                finishActivity();
            } else if (event.matches(this, getExitDialogClass())) {
                // Dismissing the exit dialog keeps the exit blocked if any answer was changed.
                exitPending = answerChanged;
            } else if (event.matches(this, SubmitExerciseConfirmDialog.class)) {
                DevLogger.getInstance().logEvent(getBaseContext(), "fb_question_sheet_cancel_submit");
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent event = new DialogButtonClickIntent(intent);
            if (event.matches(this, SubmitExerciseConfirmDialog.class)) {
                submitExercise();
                countDoneAnswers();
                DevLogger.getInstance().logEvent(getBaseContext(), "fb_question_sheet_confirm_submit");
            } else if (event.matches(this, SubmitExerciseActivity.SubmitConflictedAlertDialog.class)) {
                restartExercise();
            } else if (event.matches(this, getExitDialogClass())) {
                cancelExit();
            }
        } else if (intent.getAction().equals("got.question")) {
            // A newly loaded question is shown again only when it is the one on the current page,
            // so loads for other pages do not reset the bar or listeners.
            GotQuestionIntent event = new GotQuestionIntent(intent);
            if (questionData != null) {
                int index = event.getArrayIndex();
                if (index >= 0 && index == getCurrentQuestionIndex()) {
                    showQuestion(index);
                }
            }
        } else if (intent.getAction().equals("do_collection")) {
            // Collection toggles apply to the current page's question, and only when the intent
            // carries the collected extra.
            if (intent.hasExtra("collected")) {
                setCollected(intent.getBooleanExtra("collected", false));
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Counts sheet positions whose answer exists and is done; a null id array counts as zero
     * positions. With four positions where the answers at 0 and 2 are done, it returns 2.
     */
    private int countDoneAnswers(){
        int count = 0;
        int questions = getSheetQuestionIds() == null ? 0 : getSheetQuestionIds().length;
        for (int i = 0; i < questions; i++) {
            UserAnswer answer = getUserAnswer(getSheetIndex(i));
            if (answer != null && answer.isDone()) {
                count++;
            }
        }
        return count;
    }

    /** The commit dialog was cancelled: the submit's requests stop and the exercise stays open. */
    private void cancelCommit() {
        getRequestManager().cancel(ExerciseRequest.class);
        // Status 0 is also what onSubmitFailed restores after prepareSubmit set 1.
        exercise.setStatus(0);
    }

    /**
     * The flag is cleared first, so the finish call that follows does not show the exit dialog
     * again.
     */
    protected void cancelExit() {
        exitPending = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        // Selection is cleared after the base handling runs.
        super.onBackPressed();
        UbbSelectorPair.getInstance(getContext()).clearSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared player's current url when this activity is destroyed.
        FbAudioView.PlayerManager.getInstance().setCurrentUrl(null);
    }

    public boolean isQuestionPage() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return 2131492975;
    }

    /**
     * Subclasses return false to keep the idle timer stopped in onResume.
     */
    protected boolean isCountDownEnabled() {
        return true;
    }

    public boolean canAutoPause() {
        return true;
    }

    /**
     * Called inside fetchAndPrepare after the question types are read, just before the exercise is
     * returned.
     */
    protected void onExerciseLoaded() {
    }


    /**
     * When true, the collection state of the sheet's questions is synced, both in fetchAndPrepare
     * and after the pager is built.
     */
    protected boolean shouldSyncAnswers() {
        return true;
    }

    /**
     * Called when the refresh request of a submit succeeds.
     */
    protected void onExerciseFetched() {
    }

    /**
     * Called from finish when from is 10 and answering is enabled; onPreviewExit is called when it
     * is disabled.
     */
    protected void onExamExit() {
    }

    protected void onPreviewExit() {
    }

    /**
     * Adds the single card only when no fragment holds the answer-card tag, so repeated taps add
     * one card. Its handleBackPressed removes it again.
     */
    private void showSingleAnswerCard() {
        if (getSupportFragmentManager().findFragmentByTag(QuestionAnswerCardFragment.class.getSimpleName()) == null) {
            SingleQuestionAnswerCardFragment fragment = new SingleQuestionAnswerCardFragment();
            singleAnswerCardListener.attach(fragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.bar_question_container_single_fragment, fragment, QuestionAnswerCardFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    /**
     * Removes the fragment tagged with the class's simple name, using an exit animation. Fragments
     * in this activity are added under those tags.
     */
    private void removeFragment(Class clazz) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.pop_out_up_down, 0, 0);
        transaction.remove(getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName()));
        transaction.commit();
    }

    /**
     * Lookup by the class's simple name, which is the tag each fragment is added with here.
     */
    private Fragment findFragment(Class clazz) {
        return getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
    }

    /**
     * Returns null when there is no sheet. Callers that index the result directly run only after
     * loading.
     */
    protected int[] getSheetQuestionIds(){
        AnswerSheet sheet = getAnswerSheet();
        return sheet == null ? null : sheet.getQuestionIds();
    }

    /**
     * Invalidates the cached status and keypoint data for this exercise. With conflicted true, the
     * conflict dialog shows and its button restarts; otherwise the restart happens at once.
     */
    private void reloadExercise(boolean conflicted) {
        ExerciseStatusCache.getInstance().invalidate(exerciseId);
        clearKeypointCache(exerciseId);
        if (conflicted) {
            dialogManager.show(SubmitExerciseActivity.SubmitConflictedAlertDialog.class);
        } else {
            restartExercise();
        }
    }

    /**
     * For objective or subjective types, it moves to the next page when there is one; on the last
     * page it stays put.
     */
    private void autoAdvanceIfDone(int index) {
        int type = getQuestionTypeAt(getSheetIndex(index));
        if (QuestionTypeUtils.isObjective(type) || QuestionTypes.isSubjective(type)) {
            final int next = viewPager.getCurrentItem() + 1;
            if (next < pagerAdapter.getCount()) {
                // Posting defers the page change until after the answer callback that called this
                // has returned.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(next, true);
                    }
                });
            }
        }
    }

    protected Question getQuestion(int index) {
        return questionData.getQuestion(index);
    }

    /**
     * Hook for subclasses; the default builds the collect arguments for the more dialog.
     */
    protected Bundle getMoreArguments(int courseId, int questionId, int arrayIndex,
                                      boolean showAnswer, int key) {
        return QuestionMoreDialogFragment.newCollectArguments(courseId, questionId, arrayIndex, showAnswer, key);
    }

    /**
     * Gives the adapter's fragments the same callbacks and answer sheet that this activity uses.
     */
    private QuestionPagerAdapter.PagerListener pagerListener = new QuestionPagerAdapter.PagerListener() {
        @Override
        public UniQuestionFragment.QuestionCallback getQuestionListener() {
            return questionListener;
        }

        @Override
        public BaseAnswerCardFragment.AnswerCardDelegate getAnswerCardListener() {
            return answerCardListener;
        }

        @Override
        public AnswerSheet getAnswerSheet() {
            return QuestionActivity.this.getAnswerSheet();
        }

        @Override
        public QuestionWritingFragment.QuestionWritingCallback getWritingListener() {
            return questionWritingListener;
        }
    };

    /**
     * Uses loader id 0 with the saved state. The callback returns cached data when already loaded,
     * does the work in fetchAndPrepare, and picks the creating or loading progress dialog.
     * Cancelling that dialog closes the activity through onBroadcast.
     */
    private void loadExercise(Bundle savedInstanceState) {
        getSupportLoaderManager().initLoader(0, savedInstanceState, new ExerciseLoaderCallback() {
            @Override
            public void onSuccess(Object data) {
                setExercise((Exercise) data);
            }

            @Override
            public Object getCachedData() {
                return getCachedExercise();
            }

            @Override
            public Object loadData() throws Exception {
                return fetchAndPrepare();
            }

            @Override
            public DialogManager getDialogManager() {
                return dialogManager;
            }

            @Override
            public Class<? extends FbProgressDialogFragment> getDialogClass() {
                return isCreatingExercise() ? CreatingIntelligenceExerciseDialog.class : LoadingQuestionDialog.class;
            }

            // Creates or fetches the exercise, and builds the paper if restoreState did not. A
            // missing exercise or sheet clears the exercise and returns null, so onLoadFinished
            // reports the failure.
            public Exercise fetchAndPrepare() throws Exception {
                checkExerciseStatus();
                if (exercise == null || exercise.getSheet() == null) {
                    exercise = null;
                    return null;
                }
                int[] ids = getSheetQuestionIds();
                QuestionWithSolution[] result = new QuestionWithSolution[ids.length];
                if (questionData == null) {
                    questionData = createQuestionData(ids);
                }
                // The question after the last answered one is loaded first, before every position
                // is read for its type.
                questionData.getQuestionByIndex(getNextIndex());
                int size = exercise.getSheet().getQuestionIds().length;
                // Sized by the sheet's id count and filled in sheet order, which is how
                // getQuestionTypeAt indexes it.
                questionTypes = new int[size];
                for (int i = 0; i < size; i++) {
                    questionTypes[i] = questionData.getQuestionByIndex(i).getType();
                }
                if (!CollectionUtils.isEmpty(getSheetQuestionIds()) && shouldSyncAnswers()) {
                        CollectionManager.getInstance().sync(tiCourse, getSheetQuestionIds());
                }

                onExerciseLoaded();
                return exercise;
            }

            @Override
            public void onError(Throwable e) {
                // Any load error shows a message and closes the activity without saving.
                ToastUtils.show(2131690218);
                finishActivity();
            }

            // Returns the exercise only once the types are set as well, so a half-prepared
            // exercise is loaded again.
            public Exercise getCachedExercise() {
                return hasLoadedExercise() ? exercise : null;
            }

            public void setExercise(Exercise exer) {
                exercise = exer;
            }

            // The loader is destroyed as soon as it delivers. Pager setup happens only for an
            // exercise that exists and is not yet submitted.
            @Override
            public void onLoadFinished(){
                getSupportLoaderManager().destroyLoader(0);
                if (exercise == null) {
                    showLoadFailure();
                } else {
                    // An exercise already handed in is not shown for answering; the conflict
                    // dialog leads to its restart.
                    if (exercise.isSubmitted()) {
                        reloadExercise(true);
                    } else {
                        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), exerciseId,
                                questionTypes, pagerListener);
                        viewPager.setAdapter(pagerAdapter);
                        // setOnPageChangeListener sets a single listener separate from the list
                        // filled by addOnPageChangeListener, so the listener from setupActionBar
                        // keeps running too.
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                UbbSelectorPair.getInstance(getContext()).clearSelection();
                                UbbHighlightManager.getInstance().setCurrentView((UniUbbView) null);
                                ActionEvent clearEvent = new ActionEvent("highlight.ubbview");
                                dialogManager.dispatchEvent(clearEvent);

                                if (position != lastPageIndex) {
                                    if (pagerAdapter.isAnswerable(lastPageIndex)) {
                                        pauseQuestionFragment(lastPageIndex);
                                    }
                                }
                                if (pagerAdapter.isAnswerable(position)) {
                                    int questionIndex = pagerAdapter.getSheetIndex(position);
                                    Question question = questionData.getQuestion(questionIndex);
                                    if (question != null) {
                                        showQuestion(questionIndex);
                                    }
                                } else if (pagerAdapter.isAnswerable2(position)) {
                                    updateBottomBar();
                                } else {
                                    updateBottomBar();
                                }
                                lastPageIndex = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                        // Selection handles turn on while dragging and off when the finger lifts.
                        // Returning false lets the pager still handle the swipe.
                        viewPager.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch(event.getAction()){
                                    case MotionEvent.ACTION_DOWN:
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        UbbSelectorPair.getInstance(getContext()).setEnabled(false);
                                        UbbHighlightManager.getInstance().clear();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        UbbSelectorPair.getInstance(getContext()).setEnabled(true);
                                    default:
                                        break;
                                }
                                return false;
                            }
                        });


                        // Opens on the page after the last done answer. With none done it opens
                        // page 0; if position 2 was the last done, it opens the adapter's page for
                        // 2 plus one.
                        int last = getLastAnsweredIndex();
                        int pageIndex = last == -1 ? 0 : pagerAdapter.getPosition(last) + 1;
                        viewPager.setCurrentItem(pageIndex);
                        if (pageIndex == 0) {
                            // OnPageChangeListener can not be notified in this case, so invoke it now.
                            if (pagerAdapter.isAnswerable(0)) {
                                showQuestion(0);
                            } else {
                                updateBottomBar();
                            }
                        }

                        if (!CollectionUtils.isEmpty(getSheetQuestionIds()) && shouldSyncAnswers()) {
                            CollectionManager.getInstance().sync(tiCourse, getSheetQuestionIds());
                        }
                        // Timing starts once the pager is ready, and the countdown is bound after
                        // it only in hell mode.
                        initTimer();

                        setupHellMode();
                        if (from == 6)
                            countDoneAnswers();
                    }
                }
            }

            private void showLoadFailure() {
                ToastUtils.showMiddle(2131690218);
                finishActivity();
            }
        });
    }

    /**
     * With a pending form and no exercise, a new exercise is created and its id replaces
     * exerciseId. Otherwise a missing exercise is fetched by id, and a restored one is kept as it
     * is.
     */
    protected void ensureExercise() throws ApiException, RequestAbortedException {
        if (isCreatingExercise()) {
            exercise = createCreateExerciseApi().getData(getContext());
            exerciseId =  exercise.getId();
        }

        if (exercise == null) {
            exercise = fetchExercise();
        }
    }

    /**
     * Binds the countdown with onTimeUp as the action to run when it expires.
     */
    protected void setupHellMode(){
        if (isTimeLimited()) {
            countDownController.bind(exercise, () -> onTimeUp());
        }
    }

    /** Hell mode counts down the sheet's time. */
    protected boolean isTimeLimited() {
        // The extra is compared as text, so only the string "true" turns the mode on. A missing
        // extra becomes "null", and a boolean extra is not returned by getStringExtra.
        return getIntent() != null  && TextUtils.equals(String.valueOf(getIntent().getStringExtra("hellMode")), String.valueOf(true));
    }

    /** The countdown ran out: the exercise is handed in. */
    protected void onTimeUp() {
        onForceSubmit();
    }

    /** Handed in as a manual submit (autoSubmit = false). */
    protected void onForceSubmit() {
        submitExercise();
    }

    /** Checks that the exercise may still be answered, then creates or fetches it. */
    protected void checkExerciseStatus() throws ApiException, RequestAbortedException {
        ensureExercise();
    }

    /**
     * Binds with the true flag when timing is on, as setTimerEnabled does.
     */
    protected void initTimer() {
        if (timerEnabled) {
            timer.bindExercise(exercise, true);
        }
    }

    protected void showSubmitDialog() {
        dialogManager.show(SubmitExerciseConfirmDialog.class);
    }

    /** The elapsed-time count: hidden, it stops and no longer writes the bar clock. */
    protected void setProgressVisible(boolean visible) {
        timerEnabled = visible;
        if (!visible) {
            timer.stop();
        }
    }

    /**
     * Only shows or hides the bar's time view; the timer itself is not touched.
     */
    protected void setTimerVisible(boolean visible) {
        barTimeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Subclasses return true to let finish close without the exit dialog, even with unsaved
     * changes.
     */
    protected boolean shouldSkipExitTip() {
        return false;
    }

    protected QuestionPresenter createPresenter() {
        return null;
    }

    private boolean hasLoadedExercise() {
        return exercise != null && questionTypes != null;
    }

    /**
     * True only until the created exercise is stored, which makes exercise non-null.
     */
    private boolean isCreatingExercise() {
        return createExerciseForm != null && exercise == null;
    }

    /**
     * Callbacks for each question page: reading questions and the sheet, recording answers,
     * keeping text cursors and storing marks.
     */
    private UniQuestionFragment.QuestionCallback questionListener = new UniQuestionFragment.QuestionCallback() {
        // One shared {0, 0} array is returned for every question that has no stored cursor.
        private final int[] emptyCursor = new int[] { 0, 0 };

        @Override
        public Question getQuestion(int position) {
            return QuestionActivity.this.getQuestion(position);
        }

        @Override
        public int getCurrentQuestionIndex() {
            return QuestionActivity.this.getCurrentQuestionIndex();
        }

        @Override
        public void onQuestionShown(int position) {
            questionData.prepareQuestion(position);
        }

        @Override
        public AnswerSheet getAnswerSheet() {
            return QuestionActivity.this.getAnswerSheet();
        }

        // The fragment's array index is passed through getSheetIndex before recording, and only a
        // done answer moves the pager on.
        @Override
        public void onAnswerChanged(int arrayIndex, Answer answer) {
            recordAnswer(getSheetIndex(arrayIndex), answer);
            if (answer.isDone()) {
                autoAdvanceIfDone(arrayIndex);
            }
        }

        // Editability is decided by ExerciseUtils from the exercise, separately from
        // answerEnabled.
        @Override
        public boolean canAnswer() {
            return ExerciseUtils.isEditable(exercise);
        }

        @Override
        public boolean isAnswerable(int position) {
            return getAnswerSheet().isAnswerable(position);
        }

        @Override
        public int[] getCursor(int questionId) {
            return questionCursors == null ? emptyCursor : questionCursors.get(questionId, emptyCursor);
        }

        @Override
        public void setCursor(int questionId, int start, int end) {
            if (questionCursors == null) {
                questionCursors = new SparseArray<int[]>();
            }
            questionCursors.put(questionId, new int[] { start, end });
        }

        @Override
        public boolean isAnswerEnabled() {
            return answerEnabled;
        }

        // Marks are stored per course key and exercise id, and onSubmitSuccess clears them for
        // this exercise.
        @Override
        public boolean isMarked(int questionArrayIndex) {
            return QuestionMarkStore.getInstance().isMarked(getCourseKey(), exerciseId, questionArrayIndex);
        }

        @Override
        public boolean isPracticeMode() {
            return exerciseMode == 2;
        }

        @Override
        public void setMarked(int recordIndex, boolean marked) {
            QuestionMarkStore.getInstance().setMarked(getCourseKey(), exerciseId, recordIndex, marked);
        }
    };

    /**
     * Delegate for the card page inside the pager. It reports no report mode and no submit, and it
     * leaves back presses to others.
     */
    private QuestionAnswerCardFragment.QuestionChapterProvider answerCardListener = new QuestionAnswerCardFragment.QuestionChapterProvider() {
        @Override
        public void onQuestionSelected(int id) {
            // The card passes a sheet index, and the adapter maps it to a pager position.
            int index = pagerAdapter.getPosition(id);
            viewPager.setCurrentItem(index);
        }

        @Override
        public Chapter[] getChapters() {
            Chapter[] chapters = getAnswerSheet().getChapters();
            if (chapters == null) {
                // A sheet without chapters is one chapter of all its questions, as on the solution's card.
                Chapter all = new Chapter();
                all.name = exercise.getSheet().getName();
                all.questionCount = getAnswerSheet().getQuestionIds().length;
                chapters = new Chapter[]{all};
            }
            return chapters;
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public void onCommit() {
            // With every question done it submits without asking. Otherwise the confirm dialog
            // shows, and its button reaches submitExercise through onBroadcast.
            if (exercise.isAllQuestionsDone(getCourseKey(), QuestionActivity.this.questionTypes)) {
                submitExercise();
            } else {
                DevLogger.getInstance().logEvent(getContext(),"fb_question_sheet_submit_pageshow_alert");
                showSubmitDialog();
            }
        }

        @Override
        public AnswerItem.State getAnswerItem(int arrayIndex) {
            return QuestionActivity.this.getAnswerItem(arrayIndex);
        }

        @Override
        public void onReady() {
        }

        @Override
        public boolean handleBackPressed() {
            return false;
        }

        @Override
        public boolean isInReport() {
            return false;
        }

        // Returns false here; the single card shows its time row only when canSubmit is true.
        @Override
        public boolean canSubmit() {
            return false;
        }
    };

    /**
     * Delegate for the overlay card opened from the bar. It forwards to answerCardListener but
     * reports timer seconds, submit permission and report mode itself.
     */
    private SingleAnswerCardListener singleAnswerCardListener = new SingleAnswerCardListener() {
        @Override
        public int getCurrentTime(){
            return timer.getCurrentSeconds();
        }

        @Override
        public boolean isSubmitEnabled() {
            return answerEnabled;
        }

        // Back is pressed first to close the overlay, and then the pager moves to the chosen
        // question.
        @Override
        public void onQuestionSelected(int id) {
            QuestionActivity.this.onBackPressed();
            answerCardListener.onQuestionSelected(id);
        }

        @Override
        public Chapter[] getChapters() {
            return answerCardListener.getChapters();
        }

        @Override
        public Exercise getExercise() {
            return answerCardListener.getExercise();
        }

        @Override
        public void onCommit() {
            answerCardListener.onCommit();
        }

        @Override
        public AnswerItem.State getAnswerItem(int arrayIndex) {
            return answerCardListener.getAnswerItem(arrayIndex);
        }

        @Override
        public boolean canSubmit() {
            return true;
        }

        @Override
        public boolean handleBackPressed() {
            removeFragment(QuestionAnswerCardFragment.class);
            return true;
        }

        @Override
        public void onReady() {
            // The card shows in its container, as on the solution page (animateOut would hide it).
            containerSingleFragment.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean isInReport() {
            return true;
        }
    };

    private UserAnswer getUserAnswer(int sheetIndex) {
        return exercise.getUserAnswer(sheetIndex);
    }

    /**
     * Scans every position and keeps the highest done one, not the first gap, or -1 when none is
     * done. With done answers at 0 and 3 of five positions, it returns 3.
     */
    private int getLastAnsweredIndex() {
        int index = -1;
        for (int i = 0; i < getSheetQuestionIds().length; ++i) {
            UserAnswer answer = getUserAnswer(getSheetIndex(i));
            if (answer != null && answer.isDone()) {
                index = i;
            }
        }
        return index;
    }

    /**
     * One past the last done answer, capped at the final position. With five positions, a last
     * value of -1 gives 0, 2 gives 3, and 4 stays 4.
     */
    private int getNextIndex() {
        int last = getLastAnsweredIndex();
        return last < getSheetQuestionIds().length - 1 ? last + 1 : last;
    }

    /**
     * The exit tip that finish shows. Subclasses may change its text through getExitMessage.
     */
    public static class QuestionExitTipDialog extends AlertDialogFragment {
        @Override
        public CharSequence getMessage() {
            return getExitMessage();
        }

        protected String getExitMessage() {
            return getString(2131690886);
        }
    }

    /**
     * Tip explaining that questions from other provinces' papers and mock papers can appear in
     * practice; it has no title by default.
     */
    public static class QuestionOutRangeTipDialog extends AlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTipTitle();
        }

        @Override
        public CharSequence getMessage() {
            return getTipMessage();
        }

        protected String getTipMessage() {
            return "因为所考查知识点一致，其他省份的试卷和优质模拟题也会出现在一些练习中，你可以进入个人中心设置出题范围";
        }

        protected String getTipTitle() {
            return null;
        }
    }

    /**
     * Progress dialog shown while the exercise loads; cancelling it closes the activity.
     */
    public static class LoadingQuestionDialog extends ProgressDialogFragment {
    }

    public static class CreatingIntelligenceExerciseDialog extends ProgressDialogFragment {
        @Override
        public String getMessage() {
            return getString(2131689802);
        }
    }

    /**
     * Shown while the forced save on exit runs. That save's onSuccess dismisses it and closes the
     * activity.
     */
    public static class UpdatingAnswerDialog extends ProgressDialogFragment {
        @Override
        public String getMessage() {
            return "正在保存答案";
        }
    }

    /**
     * Maps a position through the answer sheet's getQuestionId. Callers use the result as the key
     * for user answers and question types.
     */
    private int getSheetIndex(int arrayIndex) {
        return getAnswerSheet().getQuestionId(arrayIndex);
    }

    /**
     * Holds the answers map's lock, and returns the stored answer when QuestionTypeUtils finds it
     * valid. Otherwise it builds one from AnswerFormatter's type and the sheet's question id at
     * that index, stores it under the index with zero time, and returns it.
     */
    private UserAnswer getOrCreateUserAnswer(int arrayIndex) {
        synchronized (exercise.getUserAnswers()) {
            UserAnswer answer = getUserAnswer(arrayIndex);
            if (!QuestionTypeUtils.isValidAnswer(answer)) {
                int type = AnswerFormatter.getAnswerType(getQuestionTypeAt(arrayIndex));
                int questionIndex = exercise.getSheet().getQuestionIds()[arrayIndex];
                answer = new UserAnswer(type, questionIndex, arrayIndex);
                exercise.getUserAnswers().put((long) arrayIndex, answer);
                answer.setTime(0);
            }
            return answer;
        }
    }

    private int getQuestionId(int index) {
        return getSheetQuestionIds()[index];
    }

    /**
     * Returns type 0 while the types are not loaded, so calls before loading get that default.
     */
    private int getQuestionTypeAt(int index) {
        if (CollectionUtils.isEmpty(questionTypes)) {
            return 0;
        }
        return questionTypes[index];
    }

    /**
     * Expects an answerable page to hold a UniQuestionFragment; onPageSelected checks isAnswerable
     * before calling this.
     */
    private void pauseQuestionFragment(int index) {
        ((UniQuestionFragment) pagerAdapter.getFragment(viewPager, index)).pauseAudio();
    }

    /**
     * Shows the first-time tip if needed and points the highlight callbacks at DataSource, so new
     * or changed highlights are saved and redrawn. It then updates the bar and prepares the
     * question after the current layout pass; a failure there is only logged.
     */
    private void showQuestion(int arrayIndex) {
        showImageTip2(arrayIndex);
        UbbSelectorPair.getInstance(getContext()).setListener(new UbbSelectorPair.HighlightListener() {
            @Override
            public void onHighlightAdded(String text, HighlightAreas areas) {
                DataSource.getInstance().saveHighlightAreas(areas);
                ActionEvent event = new ActionEvent("highlight.ubbview");
                dialogManager.dispatchEvent(event);
            }

            @Override
            public void onHighlightChanged(HighlightAreas areas) {
                DataSource.getInstance().saveHighlightAreas(areas);
                ActionEvent event = new ActionEvent("highlight.ubbview");
                dialogManager.dispatchEvent(event);
            }
        });
        updateBottomBar();
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    questionData.prepareQuestion(arrayIndex);
                } catch (Throwable e) {
                    Logger.logError(this, e);
                }
            }
        });
    }

    /**
     * Tip callbacks: showing animates the tip container out, and back removes the tip with its own
     * animation and consumes the press.
     */
    private PopupTipFragment.Listener popupTipListener = new PopupTipFragment.Listener() {
        @Override
        public void onShow() {
            ViewHelper.animateOut(containerTip, 3);
        }

        @Override
        public boolean onBackPressed2() {
            FragmentUtils.removeFragment(findFragment(PopupTipFragment.class), R.anim.tip_center_out);
            return true;
        }

        @Override
        public void onHide() {
        }
    };

    /**
     * Only popup-type questions get the image tip, and only until RecordManager records it as
     * shown, which happens right after it is added.
     */
    private void showImageTip2(int arrayIndex) {
        int type = questionData.getQuestion(arrayIndex).getType();
        if (!QuestionTypeUtils.isPopupType(type)) {
            return;
        }
        if (!RecordManager.getInstance().isPopupShown()) {
            PopupImageTipFragment fragment = PopupImageTipFragment.newInstance(2131233810);
            popupTipListener.attach(fragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(containerTip.getId(), fragment, PopupTipFragment.class.getSimpleName());
            transaction.commit();
            RecordManager.getInstance().markPopupShown();
        }
    }

    /**
     * Callbacks for the writing overlay. An answer is recorded, and then the pager's writing page
     * for that index renders it.
     */
    private WritingFragment.WritingCallback writingListener = new WritingFragment.WritingCallback() {
        @Override
        public void onHide() {
            ViewHelper.animateOut(containerSingleFragment, 1);
        }

        @Override
        public void onAnswer(int arrayIndex, Answer answer) {
            recordAnswer(arrayIndex, answer);
            // Expects the adapter's page for this index to be a QuestionWritingFragment.
            QuestionWritingFragment fragment = (QuestionWritingFragment) pagerAdapter.getFragment(viewPager,
                    pagerAdapter.getPosition(arrayIndex));
            fragment.renderAnswer();
        }

        @Override
        public void onClose() {
            removeFragment(WritingFragment.class);
        }
    };

    /**
     * Callbacks for writing pages inside the pager. Tapping the input opens a WritingFragment
     * overlay, unless one is already open, preloaded with any saved text.
     */
    private QuestionWritingFragment.QuestionWritingCallback questionWritingListener = new QuestionWritingFragment.QuestionWritingCallback() {
        @Override
        public void onInputClick(int arrayIndex) {
            FragmentManager fm = getSupportFragmentManager();
            String tag = WritingFragment.class.getSimpleName();
            if (fm.findFragmentByTag(tag) == null) {
                // The overlay starts empty when there is no sheet, no answer or no answer body;
                // otherwise it gets the stored WritingAnswer text.
                WritingFragment fragment = WritingFragment.newInstance(arrayIndex, getController() == null || getController().getUserAnswer(arrayIndex) == null || getController().getUserAnswer(arrayIndex).getAnswer() == null ?
                        "" : ((WritingAnswer)getController().getUserAnswer(arrayIndex).getAnswer()).getAnswer());
                fragment.setCallback(writingListener);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.bar_question_container_single_fragment, fragment, tag);
                transaction.commit();
            }
        }

        @Override
        public Question getQuestion(int arrayIndex) {
            return questionData.getQuestion(arrayIndex);
        }

        @Override
        public void saveAnswer(int arrayIndex) {
            questionData.prepareQuestion(arrayIndex);
        }

        @Override
        public AnswerSheet getController() {
            return getAnswerSheet();
        }

        @Override
        public boolean isMarked(int arrayIndex) {
            return QuestionMarkStore.getInstance().isMarked(getCourseKey(), exerciseId, arrayIndex);
        }

        @Override
        public void setMarked(int arrayIndex, boolean isMarked) {
            QuestionMarkStore.getInstance().setMarked(getCourseKey(), exerciseId, arrayIndex, isMarked);
        }
    };

    /**
     * Returns the sheet index of the current page, or 0 before the pager is set up.
     */
    private int getCurrentQuestionIndex() {
        if (pagerAdapter != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            return pagerAdapter.getSheetIndex(position);
        } else {
            return 0;
        }
    }

    /**
     * When the bar is visible and the pager exists, scratch paper is enabled only for answerable
     * types on answerable pages, and the card button on every page but the last. The icons are
     * then redrawn. Download visibility is set even when the bar is hidden, and from == 22 shows
     * the guide on each call.
     */
    protected void updateBottomBar() {
        if(questionBar.getVisibility() == View.VISIBLE){
            if (viewPager != null && pagerAdapter != null) {
                int position = viewPager.getCurrentItem();
                boolean scratchable = false;
                boolean answerCardable = !pagerAdapter.isLastPage(position);
                if (pagerAdapter.isAnswerable(position)) {
                    int arrayIndex = pagerAdapter.getSheetIndex(position);
                    scratchable = isScratchable(getQuestionTypeAt(getSheetIndex(arrayIndex)));
                }
                barScratchView.setEnabled(scratchable);
                barAnswerCardView.setEnabled(answerCardable);
                updateTimeDisplay();
            }
        }
        barDownloadView.setVisibility(isDownloadVisible()? View.VISIBLE : View.GONE);

        if(from == 22){
            GuideHelper.show(this, findViewById(R.id.contain_question), questionBar);
        }
    }

    protected void onBarDownloadClick() {
    }

    protected boolean isDownloadVisible() {
        return false;
    }

    /**
     * The three time views are enabled or disabled together. The icons are redrawn because
     * updateTimeDisplay picks each image from its view's enabled state.
     */
    protected void updateTimeViews(boolean checked) {
        barTimeView.setEnabled(checked);
        barTimeImageView.setEnabled(checked);
        barTimeTextView.setEnabled(checked);
        updateTimeDisplay();
    }

    protected boolean isScratchable(int questionType) {
        return QuestionTypeUtils.isAnswerableType(questionType);
    }

    /**
     * Answer-card delegate that also reports the timer's current seconds for the single card.
     */
    public static abstract class SingleAnswerCardListener extends QuestionAnswerCardFragment.QuestionChapterProvider {
        public abstract int getCurrentTime();
    }

    /**
     * The commit button follows isSubmitEnabled, and shows when there is no delegate. The time row
     * shows with the current seconds only when canSubmit is true, and it is left unchanged when
     * there is no delegate.
     */
    public static class SingleQuestionAnswerCardFragment extends QuestionAnswerCardFragment {
        @Override
        public void refreshViews() {
            super.refreshViews();
            boolean checked = delegate != null ? ((QuestionAnswerCardFragment.QuestionChapterProvider) delegate).isSubmitEnabled() : true;
            if (!checked) {
                commitBtn.setVisibility(View.GONE);
            } else {
                commitBtn.setVisibility(View.VISIBLE);
            }

            if (delegate != null) {
                boolean canSubmit = ((QuestionAnswerCardFragment.QuestionChapterProvider) delegate).canSubmit();
                if (canSubmit) {
                    timeContainer.setVisibility(View.VISIBLE);
                    updateTime(((SingleAnswerCardListener) delegate).getCurrentTime());
                } else {
                    timeContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isCollected(int arrayIndex) {
        int questionId = getQuestionId(arrayIndex);
        return CollectionManager.getInstance().isCollected(tiCourse, questionId);
    }

    /**
     * Adds or removes the current page's question in the collection for this course, then
     * broadcasts update.collect.
     */
    protected void setCollected(boolean collected) {
        int questionId = getQuestionId(getCurrentQuestionIndex());
        if (collected) {
            CollectionManager.getInstance().add(tiCourse, questionId);
        } else {
            CollectionManager.getInstance().remove(tiCourse, questionId);
        }
        BroadcastSender.getInstance().sendAction("update.collect");
    }

    /**
     * A new AnswerSheet is built and loaded on every call while the exercise has a sheet. With a
     * null exercise the last one built is returned, and null when none was ever built.
     */
    private AnswerSheet getAnswerSheet() {
        if (answerSheet != null || exercise != null) {
            if (exercise != null && exercise.getSheet() != null) {
                answerSheet = new AnswerSheet(exercise);
                answerSheet.load();
            }
            return answerSheet;
        }
        return null;
    }

    /**
     * Under the answers lock, adds the timer's elapsed seconds to the answer and stamps the
     * exercise's update time with RecordManager's time offset applied.
     */
    private void saveAnswerTime(UserAnswer answer, Exercise exercise) {
        synchronized (exercise.getUserAnswers()) {
            int seconds = timer.getElapsed();
            answer.setTime(answer.getTime() + seconds);
            exercise.setUpdatedTime(System.currentTimeMillis() + RecordManager.getInstance().getTimeOffset());
        }
    }

    /**
     * Queues the answer under its question index, replacing any earlier queued copy, and then lets
     * saveAnswersIfDue decide whether to upload now.
     */
    protected void saveAnswer(UserAnswer answer, Exercise exercise) {
        saveAnswerTime(answer, exercise);
        pendingAnswers.put(answer.getQuestionIndex(), answer);
        saveIfNeeded();
    }

    private void saveIfNeeded() {
        saveAnswersIfDue(false);
    }

    /**
     * Returns whether an upload started, and does nothing until an answer has changed and
     * something is queued. A forced call uploads at once. A normal call starts the window on its
     * first call and uploads after 180 s (30 s in fast mode), at 5 queued answers, or after 60 s
     * (10 s in fast mode) with at least 3 queued.
     */
    private boolean saveAnswersIfDue(boolean force) {
        if (!answerChanged || pendingAnswers.size() == 0) {
            return false;
        }
        boolean shouldSave;
        if (force) {
            shouldSave = true;
        } else {
            long current = System.currentTimeMillis();
            if (lastSaveTime <= 0) {
                lastSaveTime = current;
            }
            // && binds tighter than ||, so the last clause needs both its time and its count. In
            // normal mode, 3 answers queued 70 s into the window upload, while 2 answers at 70 s
            // wait.
            shouldSave = current - lastSaveTime > (SettingsManager.getInstance().isFastMode() ? 30000L : 180000L)
                    || pendingAnswers.size() >= 5
                    || current - lastSaveTime > (SettingsManager.getInstance().isFastMode() ? 10000L : 60000L)
                    && pendingAnswers.size() >= 3;
        }
        if (shouldSave) {
            // The queue is emptied right after the upload is sent; releaseAnswers in the request
            // callbacks may refill it.
            synchronized(pendingAnswers){
                uploadAnswers();
                pendingAnswers.clear();
            }

        }
        return shouldSave;
    }

    /**
     * Resets the save window and cancels any running save, so one batch is in flight, then sends a
     * snapshot of the queue. Nothing is sent for a submitted exercise. A 409 status refetches the
     * exercise and shows the conflict dialog.
     */
    private void uploadAnswers() {
        lastSaveTime = System.currentTimeMillis();
        cancelPendingRequests();

        if (exercise.isSubmitted()) {
            return;
        }

        final UserAnswer[] answers = pendingAnswers.values().toArray(new UserAnswer[0]);
        AbstractApi api = createSaveApi(answers, new ExerciseObserver<Void>() {
            @Override
            public void onError(ApiException e) {
                Logger.logError(this, e);
                releaseAnswers();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                releaseAnswers();
            }

            // Skipped once another activity is current or finish has cleared the exercise. Each
            // sent answer is queued again as the exercise's current copy from
            // getOrCreateUserAnswer, not as the sent snapshot.
            private void releaseAnswers(){
                // Put the answers back so they are saved again later
                if(PageBundleManager.getInstance().getCurrentActivity() != QuestionActivity.this || exercise == null)
                    return;
                synchronized(pendingAnswers){
                    for(UserAnswer answer : answers){
                        pendingAnswers.put(answer.getQuestionIndex()
                                , getOrCreateUserAnswer(answer.getQuestionIndex()));
                    }
                }
            }

            // During an exit save the updating dialog is showing; success dismisses it and closes
            // the activity, which completes finish.
            @Override
            public void onSuccess() {
                dialogManager.dispatchEvent("update.exercise");
                if (dialogManager.isShowing(UpdatingAnswerDialog.class)) {
                    dialogManager.dismiss(UpdatingAnswerDialog.class);
                    finishActivity();
                }
            }

            @Override
            public boolean onHttpError(HttpStatusException e) {
                if (e.getStatusCode() == 409) {
                    onConflict();
                    return true;
                }
                return false;
            }

            protected void onConflict() {
                dialogManager.dispatchEvent(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            exercise = fetchExercise();
                        } catch (RequestAbortedException e) {
                            Logger.logError(this, e);
                        } catch (ApiException e) {
                            Logger.logError(this, e);
                        }
                    }
                });
                reloadExercise(true);
            }
        });
        api.call(this);
    }

    /**
     * Under the answers lock, marks a change, stores the answer and flags it overtime when the
     * total answer time exceeds the sheet's time. It then queues the answer, broadcasts
     * update.answer with the index, and blocks exit until the user confirms.
     */
    private void recordAnswer(int sheetIndex, Answer answer) {
        synchronized (exercise.getUserAnswers()) {
            answerChanged = true;
            UserAnswer userAnswer = getOrCreateUserAnswer(sheetIndex);
            userAnswer.setAnswer(answer);
            if(exercise.getAnswerTotalTime() > exercise.getSheet().getTime()){
                userAnswer.setOverTime(true);
            }
            saveAnswer(userAnswer, exercise);
            Intent intent = new Intent("update.answer");
            intent.putExtra("arrayIndex", sheetIndex);
            BroadcastSender.getInstance().send(intent);
            exitPending = true;
        }
    }

    /**
     * Cancels save requests only; submit and refresh requests keep running.
     */
    private synchronized void cancelPendingRequests() {
        getRequestManager().cancel(SaveAnswersRequest.class);
    }

    /**
     * Credits the timer's elapsed seconds to the question on the current page. A page for which
     * isAnswerable2 is true uses the next position, and the last page uses the one before, so time
     * there counts for a neighbouring question. An index past the paper's size adds nothing.
     */
    private void saveCurrentAnswerTime() {
        int position = viewPager.getCurrentItem();
        if (pagerAdapter.isAnswerable2(position)) {
            position++;
        } else if (pagerAdapter.isLastPage(position)) {
            position--;
        }
        int questionIndex = pagerAdapter.getSheetIndex(position);
        if (questionIndex < questionData.size()) {
            UserAnswer answer = getOrCreateUserAnswer(getSheetIndex(questionIndex));
            answer.setTime(answer.getTime() + timer.getElapsed());
            pendingAnswers.put(answer.getQuestionIndex(), answer);
        }
    }

    protected void submitExercise() {
        submitExerciseRequest(false);
    }

    /**
     * Clears the scratch paper of every sheet question first, even when the exercise is already
     * submitted. Otherwise it stops timing, marks status 1, and runs the save, the submit (only
     * when not automatic) and the refresh in one progress task.
     */
    public void submitExerciseRequest(boolean autoSubmit) {
        if (exercise != null && exercise.sheet != null && exercise.sheet.questionIds != null) {
            int cnt = exercise.sheet.questionIds.length;
            for (int i = 0; i < cnt; ++i) {
                int questionId = exercise.sheet.questionIds[i];
                String cacheKey = buildCacheKey(exercise.getId(),questionId);
                ScratchFragment.ScratchStore.getInstance().clear(cacheKey);
            }
        }
        // An exercise already handed in gets no further requests.
        if (exercise.isSubmitted()) return;
        if (from == 10 && !autoSubmit)
            DevLogger.getInstance().logEvent(getContext(), "fb_mkds_exam_submit");

        prepareSubmit();
        lastSaveTime = System.currentTimeMillis();
        AbstractApi request2 = createSaveApi(pendingAnswers.values().toArray(new UserAnswer[0]), null);
        ProgressTask task = new ProgressTask() {
            @Override
            public Class<? extends FbProgressDialogFragment> getDialogClass() {
                return getCommitDialogClass(autoSubmit);
            }
        };
        task.addRequest(request2);
        if(!autoSubmit)
            task.addRequest(createSubmitApi());
        task.addRequest(createRefreshApi());
        task.attach(getContext());
    }

    protected Class<? extends FbProgressDialogFragment> getCommitDialogClass(boolean autoSubmit) {
        return SubmitExerciseActivity.CommitExerciseDialog.class;
    }

    /**
     * Stops the timer, drops the cached keypoint tree position, cancels running saves and credits
     * the current page's time before setting status 1. For exercises with keypoints, it dispatches
     * an OpenKeypointEvent for the sheet's keypoint.
     */
    protected void prepareSubmit() {
        timer.stop();
        PositionCache.getInstance().remove("home_keypoint_tree_position");
        cancelPendingRequests();
        saveCurrentAnswerTime();
        if (ExerciseUtils.hasKeypoints(exercise)) {
            OpenKeypointEvent event = new OpenKeypointEvent(exercise.getSheet().getKeypointId());
            dialogManager.dispatchEvent(event);
        }
        exercise.setStatus(1);
    }

    /**
     * Restores status 0 so the exercise can be answered and submitted again.
     */
    public void onSubmitFailed() {
        exercise.setStatus(0);
        ToastUtils.showMiddle(getContext(), 2131690893);
    }

    /**
     * Broadcasts the submit with the entry source, then empties the queue so nothing is saved
     * again. It also invalidates the status and keypoint caches and clears this exercise's
     * question marks.
     */
    protected void onSubmitSuccess() {
        Intent intent = new Intent("question.submit.succ");
        intent.putExtra("question.exercise.type", from);
        BroadcastSender.getInstance().send(intent);
        // the wrong-question lists reload on it
        BroadcastSender.getInstance().send(new Intent(com.vallenix.android.uni.constant.BroadcastConst.SUBMIT_EXERCISE));
        pendingAnswers.clear();
        ToastUtils.showMiddle(getContext(), 2131690894);
        ExerciseStatusCache.getInstance().invalidate(exerciseId);
        clearKeypointCache(exerciseId);
        QuestionMarkStore.getInstance().clear(getCourseKey(), exerciseId);
    }

    /**
     * Reopens the same exercise and closes this one with result -1, the value of
     * Activity.RESULT_OK, skipping the exit tip and the save.
     */
    protected void restartExercise() {
        dialogManager.dispatchEvent("update.exercise");
        launchExercise(this, getCourseKey(), exerciseId, true);
        finishWithResult(-1);
    }

    protected void launchExercise(Activity activity, String courseKey, int exerciseId, boolean replace) {
        // A handed-in exercise opens on its report, one still to answer on its questions.
        if (exercise != null && exercise.isSubmitted()) {
            com.vallenix.android.uni.util.ActivityUtils.toReport(activity, getCourseId(), exerciseId, getIntent().getIntExtra("from", -1), true);
        } else {
            com.vallenix.android.uni.util.ActivityUtils.toQuestion(activity, getCourseId(), exerciseId, getIntent().getIntExtra("from", -1));
        }
    }

    /**
     * Each bar icon picks one of two images from its view's enabled state; the more icon always
     * uses the same image.
     */
    public void updateTimeDisplay(){
        barScratchView.setImageResource(barScratchView.isEnabled() ? 2131233449 : 2131233450);
        barAnswerCardView.setImageResource(barAnswerCardView.isEnabled() ? 2131233443 : 2131233444);
        barTimeImageView.setImageResource(barTimeImageView.isEnabled() ? 2131233453 : 2131233454);
        barMoreView.setImageResource(2131233819);
    }


    /**
     * Its button broadcast leads to submitExercise, and its cancel only logs an event. The message
     * and the positive button text come from the two hooks below.
     */
    public static class SubmitExerciseConfirmDialog extends AlertDialogFragment {
        @Override
        public CharSequence getMessage() {
           return getConfirmTitle();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return getConfirmMessage();

        }

        protected String getConfirmTitle() {
            return getString(2131689643);
        }

        protected String getConfirmMessage() {
            return getString(2131689832);
        }
    }

    /**
     * A 412 status for one app name shows a toast and counts as handled; other errors go to the
     * base handler.
     */
    protected ExerciseRequest<Exercise> createCreateExerciseApi() {
        return new CreateExerciseRequest(getCourseKey(), createExerciseForm) {
            @Override
            public boolean onHttpError(HttpStatusException e) {
                if (e.getStatusCode() == 412 && FbAppConfig.getInstance().getAppName().equals("sikao")) {
                    ToastUtils.showMiddle(QuestionActivity.this.getContext(), "所选出题年份过少，无法完成组卷");
                    return true;
                }
                return super.onHttpError(e);
            }
        };
    }

    /**
     * Every save request built here first raises the exercise's version, the number that onResume
     * compares with the server's copy.
     */
    protected AbstractApi createSaveApi(UserAnswer[] answers, SubmitCallback callback) {
        exercise.increaseVersion();
        return new SaveAnswersRequest(getCourseKey(), exerciseId, answers, callback);
    }

    /**
     * On success it announces the submit, cleans up, reopens through restartExercise and counts
     * the submit. A 409 status reloads without the conflict dialog, so the restart happens at
     * once.
     */
    protected AbstractApi createSubmitApi() {
        ExerciseObserver observer = new ExerciseObserver() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                onSubmitSuccess();
                restartExercise();
                CounterManager.getInstance().increment(CounterManager.key("exercise.submit.num"));
            }

            @Override
            public void onError(ApiException e) {
                Logger.logError(this, e);
                onSubmitFailed();
            }

            @Override
            public boolean onHttpError(HttpStatusException e) {
                if (e.getStatusCode() == 409) {
                    reloadExercise(false);
                    return true;
                }
                return false;
            }
        };
        return new SubmitExerciseRequest(getCourseKey(), exerciseId, observer);
    }

    /**
     * A refreshed exercise that is submitted is put into ExerciseCache for the course, where
     * fetchExercise reads it. The no-argument onSuccess then calls onExerciseFetched.
     */
    protected AbstractApi createRefreshApi() {
        ExerciseObserver<Exercise> observer = new ExerciseObserver<Exercise>() {
            @Override
            public void onSuccess(Exercise exercise) {
                super.onSuccess(exercise);
                // The parameter shadows the field, so the activity's own exercise is not replaced
                // here.
                if (exercise == null) return;
                if (exercise.isSubmitted()) {
                    ExerciseCache.getInstance().put(tiCourse, exercise);
                }
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                onExerciseFetched();
            }
        };
        return new FetchExerciseApi(getCourseKey(), exerciseId, observer);
    }

    protected ExercisePaper createQuestionData(int[] ids) {
        return new ExercisePaper(getCourseKey(), ids);
    }

    private void clearKeypointCache(int exerciseId) {
        DataSource.getInstance().clearCache(exerciseId);
    }

    /**
     * Handles the bar buttons: answer card, download, rest, scratch paper and more. The rest
     * button pauses both timers, shows how many questions are left, and resumes both when the tip
     * is dismissed.
     */
    protected void setupActionBar() {
        questionBar.setListener(new ActionBar.Listener() {
            @Override
            public void onMenuItemClick(int id) {
                switch (id) {
                    case R.id.bar_question_answer_card:
                        pauseCurrentAudio();
                        UbbSelectorPair.getInstance(getContext()).clearSelection();
                        UbbHighlightManager.getInstance().clear();
                        QuestionActivity.this.showSingleAnswerCard();
                        break;
                    case R.id.bar_question_download:
                        QuestionActivity.this.onBarDownloadClick();
                        break;
                    case R.id.bar_question_time:
                        // With timing off, the rest button does nothing.
                        if (!timerEnabled) return;
                        timer.pause();
                        // count starts at all positions and drops those that are neither done nor
                        // answerable. With 10 positions, 2 of them not answerable and 6 done, the
                        // tip shows 8 in total and 2 left.
                        int answersCount = getSheetQuestionIds() != null ? getSheetQuestionIds().length : 0;
                        int count = answersCount;
                        int doneCount = 0;
                        for (int i = 0; i < answersCount; i++) {
                            int questionIndex1 = getSheetIndex(i);
                            UserAnswer answer = getUserAnswer(questionIndex1);
                            if (answer != null && answer.isDone()) {
                                doneCount++;
                            } else {
                                int type = getQuestionTypeAt(questionIndex1);
                                if (!QuestionTypeUtils.isAnswerableType(type)) {
                                    count--;
                                }
                            }
                        }
                        UbbSelectorPair.getInstance(getContext()).setEnabled(true);
                        idleTimer.stop();
                        String message = String.format("共%d道题，还剩%d道未做", count, count - doneCount);
                        TipFragment fragment = dialogManager.showFragment(
                            TipFragment.class, TipFragment.newArguments("休息一下", message, "点击任意位置继续"));
                        SessionTracker.pause(getContext());
                        fragment.setDismissListener(new TipFragment.DismissListener() {
                            @Override
                            public void onDismiss() {
                                DevLogger.getInstance().logEvent(getContext(), "fb_question_bar_time_continue");
                                SessionTracker.resume(getContext());
                                idleTimer.start();
                                timer.resume();
                            }
                        });
                        break;
                    case R.id.bar_question_scratch_paper:
                    {
                        UbbSelectorPair.getInstance(getContext()).clearSelection();
                        UbbHighlightManager.getInstance().clear();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // Scratch paper is keyed per course, exercise and current question, the
                        // same key that submitExerciseRequest clears.
                        FragmentUtils.addFragment(fragmentManager, ScratchFragment.newInstance(buildCacheKey(exerciseId, getQuestionId(getCurrentQuestionIndex())), false),
                                android.R.id.content, R.anim.pop_in_bottom_up, false);
                    }
                        break;
                    case R.id.bar_question_view_more:
                    {
                        pauseCurrentAudio();

                        if (pagerAdapter != null && viewPager != null) {
                            int position = viewPager.getCurrentItem();
                            boolean answerable = pagerAdapter.isAnswerable(position);
                            // Pages that cannot be answered pass -1 as the question id.
                            int questionId = answerable ? getQuestionId(getCurrentQuestionIndex()) : -1;
                            UbbSelectorPair.getInstance(getContext()).setEnabled(true);
                            Bundle args = getMoreArguments(getCourseId(), questionId, 0, answerable, from);
                            dialogManager.show(QuestionMoreDialogFragment.class, args);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            private void pauseCurrentAudio() {
                if (pagerAdapter != null && viewPager != null) {
                    int position = viewPager.getCurrentItem();

                    Fragment fragment = pagerAdapter.getFragment(viewPager, position);
                    if (fragment instanceof UniQuestionFragment) {
                        ((UniQuestionFragment) fragment).pauseAudio();
                    }
                }
            }
        });

        // This second listener runs alongside the one set in onLoadFinished. It refreshes the page
        // left and resets the page entered when they are BaseQuestionFragment pages, starting from
        // position 0.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (lastPosition != position) {
                    Fragment fragment = pagerAdapter.getFragment(viewPager, lastPosition);
                    if (fragment instanceof BaseQuestionFragment) {
                        ((BaseQuestionFragment) fragment).onRefresh();
                    }
                    fragment = pagerAdapter.getFragment(viewPager, position);
                    if (fragment instanceof BaseQuestionFragment) {
                        ((BaseQuestionFragment) fragment).onPageReset();
                    }
                }
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setBackgroundResource(2131099766);

    }

    /**
     * Falls back to CourseManager's value for courseId when tiCourse is empty. Exercise 7 and
     * question 42 give exercise_<course>_7_42.
     */
    private String buildCacheKey(long exerciseId, long questionId){
        String key = StringUtils.isEmpty(tiCourse) ? CourseManager.getInstance().getTiCourse(courseId) : tiCourse;
        return String.format("exercise_%s_%s_%s", key, exerciseId, questionId);
    }

    /**
     * Builds the item array on first use, then updates the requested item in place: its collected
     * flag, its mark, and its state. The state is 1 for done, -1 for types that cannot be answered
     * and 0 otherwise. The same object is returned on every call for that index.
     */
    private AnswerItem.State getAnswerItem(int index) {
        if (answerItems == null) {
            initAnswerItems();
        }
        boolean collected = isCollected(index);
        answerItems[index].setCollected(collected);
        int sheetIndex = getSheetIndex(index);
        UserAnswer answer = getUserAnswer(sheetIndex);
        int state = 0;
        if (answer != null && answer.isDone()) {
            state = 1;
        } else if (!QuestionTypeUtils.isAnswerableType(getQuestionTypeAt(sheetIndex))) {
            state = -1;
        }
        answerItems[index].setState(state);
        answerItems[index].setMarked(QuestionMarkStore.getInstance().isMarked(getCourseKey(), exerciseId, getQuestionId(index)));
        return answerItems[index];
    }

    /**
     * One item per sheet position, each built with that position's getSheetIndex value.
     */
    private void initAnswerItems() {
        int count = getSheetQuestionIds().length;
        answerItems = new AnswerItem.State[count];
        for (int i = 0; i < count; i++) {
            answerItems[i] = new AnswerItem.State(getSheetIndex(i));
        }
    }

    /**
     * Filled lazily by initAnswerItems; its length is fixed at the sheet size at that moment.
     */
    private AnswerItem.State[] answerItems;
}
