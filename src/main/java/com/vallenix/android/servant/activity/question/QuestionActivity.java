/*
 * Runs an answering session for one exercise: it loads an existing exercise or creates one from a
 * form, merges answers saved on the device with the server copy, and shows questions, chapter
 * pages and an answer card in a ViewPager. Each answer change goes through updateAnswer, which
 * records time, queues the answer in dirtyAnswers and may start an incremental upload through
 * incrUpdate. Pausing, finishing and submitting first fold cancelled uploads back into that queue
 * and then send it. Fragments reach the activity only through delegate objects held in fields, and
 * dialog results and other events arrive as local broadcasts in onBroadcast.
 */
package com.vallenix.android.servant.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.broadcast.intent.GotQuestionIntent;
import com.vallenix.android.common.broadcast.intent.UpdateOptionPanel;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.network.api.FbIncrSubmitExerciseApi;
import com.vallenix.android.common.network.api.WebRequest;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.activity.portal.HomeActivity;
import com.vallenix.android.uni.scan.SubmitExerciseActivity;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.api.question.GetExerciseApi;
import com.vallenix.android.servant.api.question.IncrSubmitExerciseApi;
import com.vallenix.android.servant.api.question.IncrUpdateExerciseApi;
import com.vallenix.android.servant.api.question.ListOutRangeQuestionApi;
import com.vallenix.android.servant.broadcast.intent.UpdateAnswerIntent;
import com.vallenix.android.servant.broadcast.intent.UpdateExerciseIntent;
import com.vallenix.android.servant.broadcast.intent.WrongQuestionIntent;
import com.vallenix.android.uni.config.UniConfig;
import com.vallenix.android.servant.data.question.Answer;
import com.vallenix.android.servant.data.question.Chapter;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.Question;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.fragment.BaseAnswerCardFragment;
import com.vallenix.android.servant.fragment.PopupImageTipFragment;
import com.vallenix.android.servant.fragment.PopupTipFragment;
import com.vallenix.android.servant.fragment.QuestionAnswerCardFragment;
import com.vallenix.android.servant.fragment.UniQuestionFragment;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;
import com.vallenix.android.servant.logic.ExerciseLogic;
import com.vallenix.android.servant.logic.ExerciseWrapper;
import com.vallenix.android.servant.logic.QuestionPrefetcher;
import com.vallenix.android.servant.synchronize.QuestionCollectSyncer;
import com.vallenix.android.servant.ui.bar.QuestionBar;
import com.vallenix.android.servant.ui.question.AnswerItem;
import com.vallenix.android.servant.ui.question.QuestionPagerAdapter;
import com.vallenix.android.servant.ui.question.QuestionPauseDialog;
import com.vallenix.android.servant.ui.question.scratch.ScratchFragment;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.ExerciseUtils;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.UniAnswerUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends BaseCourseActivity implements BroadcastConfig.BroadcastCallback {
    /**
     * Read once when the activity object is built; when true, finishing a single-choice or
     * true/false question moves the pager on by itself (see checkAssistiveScroll).
     */
    private final boolean assistiveScroll = AppConfig.getInstance().getConfig().isAssistiveScroll();

    /**
     * Becomes false when the intent's "from" extra is "template", or when the restored or loaded
     * exercise is a template exercise; the value is handed to QuestionPrefetcher.
     */
    private boolean exerciseIndependent = true;
    /**
     * Comes from the intent, from the restored exercise, or from the exercise the server creates;
     * it stays 0 until one of these sets it.
     */
    private int exerciseId;
    /**
     * Filled only when the intent carries no exerciseId; together with a null exercise it makes
     * needCreateExercise true, so the loader creates a new exercise instead of fetching one.
     */
    private CreateExerciseApi.CreateExerciseForm createExerciseForm;
    private Exercise exercise;
    private int[] questionTypes;
    private List<Integer> outRangeQuestionIds;

    /**
     * Answers changed since the last increment upload, keyed by question index so a later change
     * replaces an earlier one for the same question. The map is locked on itself because tasks on
     * the background pool write to it too.
     */
    private final Map<Integer, UserAnswer> dirtyAnswers = new HashMap<Integer, UserAnswer>();
    /**
     * Start time of the last incrUpdate; checkIncrUpdate compares against it to space uploads
     * apart.
     */
    private long lastIncrUpdateTime;
    /**
     * Built from the exercise on first use by getExerciseWrapper and kept afterwards.
     */
    private ExerciseWrapper exerciseWrapper;
    /**
     * Set whenever an answer changes; while true, finish shows QuestionExitTipDialog instead of
     * closing.
     */
    private boolean needShowExitWarning;

    /**
     * Turns true once the user changes an answer or the scratch sheet records time; every
     * increment upload in incrUpdateAndClearIfNeed and the UpdateExerciseIntent in onStop depend
     * on it.
     */
    private boolean answered;

    private QuestionTimeHelper timeHelper;
    private QuestionPrefetcher questionPrefetcher;
    /**
     * Cached answer-card items, one per array index, created on the first getAnswerData call.
     */
    private AnswerItem.AnswerItemQuestionData[] answerItemDatas;

    @ViewId(R.id.bar_question)
    private QuestionBar questionBar;
    @ViewId(R.id.pager)
    private ViewPager viewPager;
    @ViewId(R.id.container_single_fragment)
    private ViewGroup containerSingleFragment;
    @ViewId(R.id.container_tip)
    private ViewGroup containerTip;
    private QuestionPagerAdapter adapter;
    /**
     * Page that was showing before the latest selection; onPageSelected uses it to charge time to
     * the page being left, and it survives recreation through the saved state.
     */
    private int lastPageIndex;
    /**
     * Keyed by a material hash code, each value is {topHeight, scrollY}, so another question on
     * the same material can open it with the same layout.
     */
    private SparseArray<int[]> materialUiMap;
    private QuestionCollectSyncer questionCollectSyncer = new QuestionCollectSyncer();
    /**
     * Wall-clock time of the last onPause; 0 means the activity has not paused yet, which turns
     * off the stale check in onResume.
     */
    private long pausedTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The time helper must exist before prepareData, which may restore the timer from saved
        // state; initLoader runs last because its callbacks read the data prepared here.
        timeHelper = new QuestionTimeHelper(questionBar);
        timeDelegate.delegate(timeHelper);
        prepareData(savedInstanceState);
        initView();
        initLoader(savedInstanceState);
    }

    private void prepareData(Bundle savedInstanceState) {
        exerciseIndependent = true;

        if (getIntent().hasExtra("from")) {
            exerciseIndependent = !getIntent().getStringExtra("from").equals("template");
        }

        // The caller sends either an existing exercise id or a JSON creation form; without
        // exerciseId the form is parsed and the loader will create a new exercise from it.
        if (getIntent().hasExtra("exerciseId")) {
            exerciseId = getIntent().getIntExtra("exerciseId", 0);
        } else {
            createExerciseForm = CreateExerciseApi.CreateExerciseForm.fromJson(getIntent().getStringExtra("form"));
        }

        // On recreation the saved values override the intent: the exercise, its id and its
        // template flag all come from the saved JSON.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("exercise")) {
                try {
                    this.exercise = JsonMapper.parseJsonObject(savedInstanceState.getString("exercise"), Exercise.class);
                    this.exerciseIndependent = !ExerciseUtils.isTemplateExercise(this.exercise);
                    this.exerciseId = this.exercise.getId();
                } catch (JsonException e) {
                    L.e(this, e);
                    forceFinish();
                    return;
                }
                // The prefetcher starts with one empty slot per question id and is then refilled
                // from the bundle; calling getExerciseWrapper here also builds the wrapper from
                // the restored exercise.
                questionPrefetcher = new QuestionPrefetcher(
                        this,
                        getCourseId(),
                        exerciseId,
                        exerciseIndependent,
                        getExerciseWrapper().getQuestionIds(),
                        new Question[getExerciseWrapper().getQuestionIds().length]
                );
                questionPrefetcher.onRestoreInstance(savedInstanceState, Question[].class);
            }
            if (savedInstanceState.containsKey("exerciseQuestionType")) {
                questionTypes = JsonMapper.readValue(savedInstanceState.getString("exerciseQuestionType"), int[].class);
            }
            if (savedInstanceState.containsKey("out_of_range_question_ids")) {
                outRangeQuestionIds = JsonMapper.jsonToList(savedInstanceState.getString("out_of_range_question_ids"), new TypeToken<List<Integer>>() {});
            }
            if (savedInstanceState.containsKey("last_page_index")) {
                lastPageIndex = savedInstanceState.getInt("last_page_index");
            }
            if (savedInstanceState.containsKey("question_timer")) {
                timeHelper.restoreFrom(savedInstanceState.getString("question_timer"));
            }
        }
    }

    /**
     * Delegates are not kept across recreation, so fragments restored by the system get them
     * attached again here. SingleQuestionAnswerCardFragment is checked first because it is also a
     * QuestionAnswerCardFragment. They get them before their own onAttach, which may call them.
     */
    public QuestionActivity() {
        // The false argument limits the callback to fragments of this manager, not their child
        // fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(androidx.fragment.app.FragmentManager fm, Fragment fragment, android.content.Context context) {
                onRestoreFragmentState(fragment, null);
            }
        }, false);
    }

    /**
     * Chooses a delegate by fragment type, testing the subclass before its parent; fragments of
     * other types get nothing. For scratch and overlay card fragments it also plays the slide-in
     * animation of the single-fragment container.
     */
    public void onRestoreFragmentState(Fragment fragment, Bundle savedInstanceState) {
        if (fragment instanceof UniQuestionFragment) {
            UniQuestionFragment questionFragment = (UniQuestionFragment)fragment;
            questionFragmentDelegate.delegate(questionFragment);
        } else if (fragment instanceof QuestionAnswerCardFragment) {
            if (fragment instanceof SingleQuestionAnswerCardFragment) {
                singleAnswerCardDelegate.delegate((QuestionAnswerCardFragment) fragment);
                singleAnswerCardDelegate.onAttach();
            } else {
                answerCardFragmentDelegate.delegate((QuestionAnswerCardFragment) fragment);
            }
        } else if (fragment instanceof ScratchFragment) {
            scratchFragmentDelegate.delegate((ScratchFragment)fragment);
            scratchFragmentDelegate.onAttach();
        } else if (fragment instanceof PopupTipFragment) {
            tipFragmentDelegate.delegate((PopupTipFragment) fragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        long now = System.currentTimeMillis();
        // 30 * 60 * 1000 ms is 30 minutes; after a pause longer than that the server copy is
        // fetched on the background pool, because it may have changed while the screen was away.
        if (pausedTime != 0 && now - pausedTime > 30 * 60 * 1000 && exercise != null) {
            mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        Exercise serverExercise =
                                getQuestionLogic().getExerciseFromServer(getCourseId(), exerciseId);
                        // A server-side submit wins over all local state: the activity takes the
                        // server copy and shows the conflict dialog, whose button leads to the
                        // report.
                        if (serverExercise.isSubmitted()) {
                            exercise = serverExercise;
                            onSubmitConflicted();
                        } else if (serverExercise.getVersion() > exercise.getVersion()) {
                            exercise.setVersion(serverExercise.getVersion());
                            for (UserAnswer answer : serverExercise.getUserAnswers().values()) {
                                exercise.getUserAnswers().put(answer.getQuestionIndex(), answer);
                            }
                            exercise.setUpdatedTime(System.currentTimeMillis());
                            mContextDelegate.sendLocalBroadcast(new UpdateOptionPanel());
                        }
                    } catch (Throwable e) {
                        L.e(this, e);
                    }
                }
            });
        }

        // Question ids stay null until an exercise is loaded, so on a first start the collection
        // sync happens in onLoaded instead.
        if (!CollectionUtils.isEmpty(getQuestionIds())) {
            questionCollectSyncer.checkSync(getCourseId(), getQuestionIds(), mContextDelegate);
        }

        UIUtils.setScreenOnFlag(this);
        timeHelper.startTimer(exercise, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (exercise != null) {
            outState.putString("exercise", exercise.writeJson());
            // The prefetcher is saved only together with the exercise, which matches the restore
            // in prepareData, where both are read inside the same branch.
            questionPrefetcher.onSaveInstance(outState);
        }
        if (!CollectionUtils.isEmpty(questionTypes)) {
            outState.putString("exerciseQuestionType", JsonMapper.writeValue(questionTypes));
        }
        if (!CollectionUtils.isEmpty(outRangeQuestionIds)) {
            outState.putString("out_of_range_question_ids", JsonMapper.listToJson(outRangeQuestionIds, new TypeToken<List<Integer>>() {}));
        }
        outState.putInt("last_page_index", lastPageIndex);
        outState.putString("question_timer", timeHelper.saveTo());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer stops and pausedTime is stamped before anything else, so onResume can measure
        // how long the screen was away.
        timeHelper.stopTimer();
        pausedTime = System.currentTimeMillis();
        // Uploads still in flight are cancelled and their answers returned to the queue, so the
        // flush below resends them in one request.
        resetRunningIncrUpdate();
        if (exercise != null) {
            if (adapter != null) {
                adjustAnswerTimeBeforeLeave();
            }
            if (!exercise.isSubmitted()) {
                // A threshold of 0 means the queue is sent whenever the user has answered
                // anything, however few answers are queued.
                incrUpdateAndClearIfNeed(0);
            }
        }
        UIUtils.clearScreenOnFlag(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Other screens hear about the exercise only if something was answered during this visit.
        if (answered && exercise != null) {
            mContextDelegate.sendLocalBroadcast(new UpdateExerciseIntent(exercise));
        }
    }

    private ScratchFragment.ScratchFragmentDelegate scratchFragmentDelegate = new ScratchFragment.ScratchFragmentDelegate() {
        @Override
        public int getExerciseId() {
            // Reads the id through the wrapper's exercise, so this needs a loaded exercise.
            return QuestionActivity.this.getExerciseWrapper().getExercise().getId();
        }

        @Override
        public int getQuestionId() {
            return QuestionActivity.this.getQuestionId(QuestionActivity.this.getCurrentArrayIndex());
        }

        @Override
        public void onAttach() {
            AnimUtils.performViewInAnimation(containerSingleFragment, 1);
        }

        @Override
        public boolean onBackPressed() {
            dismissSingleFragment(ScratchFragment.class);
            return true;
        }

        @Override
        public void updateAnswerTime() {
            if (viewPager == null || adapter == null) {
                return;
            }
            // Time is charged here only when the screen was opened with a non-zero exerciseId
            // extra; for an exercise created from a form that extra is absent and the method
            // returns.
            if (getIntent().getIntExtra("exerciseId", 0) == 0) {
                return;
            }

            // 答案时间统计
            int pageIndex = viewPager.getCurrentItem();
            // The current page is turned into an array index and then into the original question
            // index, which is the key of stored answers.
            int arrayIndex = adapter.pageToArrayIndex(pageIndex);
            int questionIndex = QuestionActivity.this.getQuestionIndex(arrayIndex);
            UserAnswer answer = QuestionActivity.this.getOrCreateAnswer(questionIndex);
            QuestionActivity.this.updateAnswerTime(answer, exercise);
            answered = true;
        }
    };

    /**
     * Delegate for the card opened from the bar as an overlay; it forwards data and commits to
     * answerCardFragmentDelegate and only adds a close bar and closing on back.
     */
    private QuestionAnswerCardFragment.QuestionAnswerCardFragmentDelegate singleAnswerCardDelegate = new QuestionAnswerCardFragment.QuestionAnswerCardFragmentDelegate() {
        @Override
        public void onQuestionClicked(int arrayIndex) {
            // The overlay closes first through the activity's back handling, then the pager jumps
            // to the clicked question.
            QuestionActivity.this.onBackPressed();
            answerCardFragmentDelegate.onQuestionClicked(arrayIndex);
        }

        @Override
        public void onAttach() {
            AnimUtils.performViewInAnimation(containerSingleFragment, 1);
        }

        @Override
        public Chapter[] getChapters() {
            return answerCardFragmentDelegate.getChapters();
        }

        @Override
        public Exercise getExercise() {
            return answerCardFragmentDelegate.getExercise();
        }

        @Override
        public boolean onBackPressed() {
            getStatistics().logAnswerCardCloseClick();
            dismissSingleFragment(QuestionAnswerCardFragment.class);
            return true;
        }

        @Override
        public boolean showCloseBar() {
            return true;
        }

        @Override
        public void onCommitButtonClicked() {
            answerCardFragmentDelegate.onCommitButtonClicked();
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int arrayIndex) {
            return answerCardFragmentDelegate.getAnswerItemData(arrayIndex);
        }
    };

    /**
     * Delegate for the answer card that sits as a page inside the pager; it shows no close bar and
     * never consumes back presses.
     */
    private QuestionAnswerCardFragment.QuestionAnswerCardFragmentDelegate answerCardFragmentDelegate = new QuestionAnswerCardFragment.QuestionAnswerCardFragmentDelegate() {
        @Override
        public void onQuestionClicked(int arrayIndex) {
            // Chapter and card pages sit among the questions, so the array index must be mapped to
            // a page index before the jump.
            int pageIndex = adapter.arrayToPageIndex(arrayIndex);
            viewPager.setCurrentItem(pageIndex);
        }

        @Override
        public Chapter[] getChapters() {
            return QuestionActivity.this.getExerciseWrapper().getChapters();
        }

        @Override
        public void onAttach() {

        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public boolean showCloseBar() {
            return false;
        }

        @Override
        public void onCommitButtonClicked() {
            // With every question done the exercise is submitted at once; otherwise a confirm
            // dialog is shown, and its button, handled in onBroadcast, calls doSubmitExercise.
            if (exercise.isAllQuestionsDone(getCourseId())) {
                doSubmitExercise();
            } else {
                mContextDelegate.showDialog(SubmitExerciseConfirmDialog.class);
            }
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int arrayIndex) {
            return QuestionActivity.this.getAnswerData(arrayIndex);
        }
    };


    private UniQuestionFragment.QuestionFragmentDelegate questionFragmentDelegate = new UniQuestionFragment.QuestionFragmentDelegate() {
        // Returned when no layout was saved for a material: zero top height and zero scroll.
        private final int[] EMPTY_UI = {0, 0};

        @Override
        public void onAnswerChanged(int arrayIndex, Answer answer) {
            // Pages work with array indexes while answers are stored by the original question
            // index, so the index is converted first.
            updateAnswer(getQuestionIndex(arrayIndex), answer);
            // Only a finished answer may move the pager on by itself.
            if (answer.isDone()) {
                checkAssistiveScroll(arrayIndex);
            }
        }

        @Override
        public int getCurrentArrayIndex() {
            return QuestionActivity.this.getCurrentArrayIndex();
        }

        @Override
        public Question getQuestion(int arrayIndex) {
            // Returns whatever the prefetcher already holds, possibly null; getQuestionAsync asks
            // it to load instead.
            return questionPrefetcher.tryToGet(arrayIndex);
        }

        @Override
        public void getQuestionAsync(int arrayIndex) {
            questionPrefetcher.prefetch(arrayIndex);
        }

        @Override
        public ExerciseWrapper getExerciseWrapper() {
            return QuestionActivity.this.getExerciseWrapper();
        }

        @Override
        public boolean showShortSource() {
            return !ExerciseUtils.isPaperExercise(exercise);
        }

        @Override
        public boolean isOptional(int arrayIndex) {
            return getExerciseWrapper().isOptional(arrayIndex);
        }

        @Override
        public int[] getPrevMaterialUi(int materialHashCode) {
            return materialUiMap == null ? EMPTY_UI : materialUiMap.get(materialHashCode, EMPTY_UI);
        }

        @Override
        public void onMaterialUiChanged(int materialHashCode, int topHeight, int scrollY) {
            if (materialUiMap == null) {
                materialUiMap = new SparseArray<int[]>();
            }
            // A new array is stored each time, so a pair read earlier by a page is not changed
            // under it.
            materialUiMap.put(materialHashCode, new int[] {topHeight, scrollY});
        }
    };


    private QuestionBar.QuestionBarDelegate questionBarDelegate = new QuestionBar.QuestionBarDelegate() {
        @Override
        public void onBackClick() {
            getStatistics().logQuestionBarButtonClick("返回");
            QuestionActivity.this.onBackPressed();
        }

        @Override
        public void onScratchClick() {
            getStatistics().logQuestionBarButtonClick("草稿纸");
            showScratch();
        }

        @Override
        public void onAnswerCardClick() {
            getStatistics().logQuestionBarButtonClick("答题卡");
            // The visible question page gets onAnswerPause before the card opens, so the card is
            // built after that page has handled its pause.
            checkCurrentAnswer();
            showSingleAnswerCard();
        }

        @Override
        public void onTimeClick() {
            getStatistics().logQuestionBarButtonClick("答题时间");
            // The timer is paused while the pause dialog is up; both the dialog's cancel and its
            // button resume it in onBroadcast.
            timeHelper.pauseTimer();
            int questionCount = getQuestionIds().length;
            int answerableCount = questionCount;
            int answered = 0;
            // Counts for the pause dialog: each done answer adds to answered, and each undone
            // question of a type that cannot be answered is taken off the total. Example: 10
            // questions, 6 done, 2 of the other 4 not answerable gives answerableCount 8 and
            // answered 6.
            for (int i = 0; i < questionCount; i++) {
                int questionIndex = getQuestionIndex(i);
                UserAnswer answer = getUserAnswerFromExercise(questionIndex);
                if (answer != null && answer.isDone()) {
                    answered++;
                } else {
                    int questionType = getQuestionType(questionIndex);
                    if (!QuestionUtils.isAnswerable(questionType)) {
                        answerableCount--;
                    }
                }
            }
            mContextDelegate.showDialog(QuestionPauseDialog.class, QuestionPauseDialog.newBundle(answerableCount, answered));
        }

        @Override
        public void onBrowseProgressClick(int posx) {

        }

        @Override
        public void onRemoveClick() {

        }

        @Override
        public void onCollectClick(boolean forCollect) {

        }

        @Override
        public void onMoreClick(int posx) {
            getStatistics().logQuestionBarButtonClick("更多设置");
            checkCurrentAnswer();
            if (adapter == null || viewPager == null) {
                return;
            }
            int pageIndex = viewPager.getCurrentItem();
            boolean isQuestionType = adapter.isQuestionType(pageIndex);

            // Pages that are not questions pass -1 as the question id.
            int questionId = isQuestionType ? getQuestionId(getCurrentArrayIndex()) : -1;
            Bundle bundle = QuestionMoreDialogFragment.newQuestionBundle(getCourseId(), questionId, posx, isQuestionType);
            mContextDelegate.showDialog(QuestionMoreDialogFragment.class, bundle);
        }

        private void checkCurrentAnswer() {
            if (adapter == null || viewPager == null) {
                return;
            }
            // Only a question page is paused; chapter and card pages are left as they are.
            Fragment f = adapter.getPage(viewPager, viewPager.getCurrentItem());
            if (f instanceof UniQuestionFragment) {
                ((UniQuestionFragment)f).onAnswerPause();
            }

        }
    };

    private QuestionTimeHelper.QuestionTimeDelegate timeDelegate = new QuestionTimeHelper.QuestionTimeDelegate() {
        @Override
        public void renderTime(int time) {
            questionBar.renderTime(time);
        }
    };

    /**
     * Shown by finish while needShowExitWarning is set; its button clears the flag and calls
     * finish again, its cancel sets the flag back from answered.
     */
    public static class QuestionExitTipDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.tip_question_exit_warning);
        }

    }

    public static class QuestionOutRangeTipDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            return "因为所考查知识点一致，其他省份的真题和优质模拟题也会出现在一些练习中，你可以进入个人中心设置出题范围";
        }

        /**
         * With a null negative label the dialog is given only its positive button label.
         */
        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    @Override
    public void finish() {
        if (needShowExitWarning) {
            mContextDelegate.showDialog(QuestionExitTipDialog.class);
        } else {
            // doUpdate ends true only when the final flush below starts an upload.
            boolean doUpdate = false;
            resetRunningIncrUpdate();
            if (exercise != null) {
                if (adapter != null) {
                    adjustAnswerTimeBeforeLeave();
                }
                if (!exercise.isSubmitted()) {
                    // When an upload starts, closing waits: UpdatingAnswerDialog stays up until
                    // that upload's onFinish dismisses it and calls forceFinish, and cancelling
                    // the dialog also closes at once.
                    doUpdate = incrUpdateAndClearIfNeed(0);
                }
            }
            if (doUpdate) {
                mContextDelegate.showDialog(UpdatingAnswerDialog.class);
            } else {
                super.finish();
            }
        }
    }

    /**
     * Closes without the exit warning or the answer flush of the overridden finish.
     */
    private void forceFinish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled; for request code 14 the returned life_time
        // extra, 0 if absent, is added to the timer.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14:
                    long imageLifeTime = data.getLongExtra("life_time", 0);
                    timeHelper.addTime(imageLifeTime);
                    break;
                default:
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers this activity for the five actions handled in onBroadcast; any other action
        // that arrives there goes to the base class.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("got.question", this)
                .addConfig("update.answer", this)
                .addConfig("do_collection", this)
                ;
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent dialogCancelIntent = new DialogCancelIntent(intent);
            // Cancelling the commit progress dialog cancels the running submit requests.
            if (dialogCancelIntent.match(this, SubmitExerciseActivity.CommitExerciseDialog.class)) {
                cancelRequests();
            } else if (dialogCancelIntent.match(this, LoadingQuestionDialog.class) ||
                    dialogCancelIntent.match(this, CreatingIntelligenceExerciseDialog.class) ||
                    dialogCancelIntent.match(this, UpdatingAnswerDialog.class)) {
                // Cancelling the loading, creating or saving dialog closes the screen without the
                // exit flow.
                forceFinish();
            } else if (dialogCancelIntent.match(this, HomeActivity.ExerciseExpiredWarningDialog.class)) {
                // The expired-account dialog closes the screen only when no exercise exists, which
                // is the case when creating it failed.
                if (exercise == null) {
                    forceFinish();
                }
            } else if (dialogCancelIntent.match(this, QuestionExitTipDialog.class)) {
                // Backing out of the exit warning restores the flag, so the next back press asks
                // again if answers were changed.
                needShowExitWarning = answered;
            } else if (dialogCancelIntent.match(this, QuestionPauseDialog.class)) {
                timeHelper.resumeTimer();
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogButtonClickIntent = new DialogButtonClickIntent(intent);
            if (dialogButtonClickIntent.match(this, SubmitExerciseConfirmDialog.class)) {
                doSubmitExercise();
            } else if (dialogButtonClickIntent.match(this, SubmitExerciseActivity.SubmitConflictedAlertDialog.class)) {
                toReportActivity();
            } else if (dialogButtonClickIntent.match(this, HomeActivity.ExerciseExpiredWarningDialog.class)) {
                ActivityUtils.toProductActivity(getActivity(), false);
            } else if (dialogButtonClickIntent.match(this, QuestionExitTipDialog.class)) {
                needShowExitWarning = false;
                finish();
            } else if (dialogButtonClickIntent.match(this, QuestionPauseDialog.class)) {
                timeHelper.resumeTimer();
            }
        } else if (intent.getAction().equals("got.question")) {
            GotQuestionIntent gotQuestionIntent = new GotQuestionIntent(intent);
            // A question arriving from the prefetcher is rendered only when it is the one on
            // screen; onPageSelected skips onQuestionSelected while the question is missing, so
            // this is where it catches up.
            if (gotQuestionIntent.getArrayIndex() == getCurrentArrayIndex()) {
                onQuestionSelected(gotQuestionIntent.getArrayIndex());
            }
        } else if (intent.getAction().equals("update.answer")) {
            renderQuestionBar();
        } else if (intent.getAction().equals("do_collection")) {
            if (intent.hasExtra("collected")) {
                boolean collectState = intent.getBooleanExtra(
                        "collected", false);
                // The extra is required; a do_collection broadcast without "collected" does
                // nothing.
                collectOrUnCollectQuestion(collectState);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    private void initView() {
        // Connects the bar to its delegate; all bar clicks reach questionBarDelegate.
        questionBarDelegate.delegate(questionBar);
    }

    private void initLoader(Bundle savedInstanceState) {
        // Loader id 0; on recreation the saved bundle is passed as the loader's arguments.
        getSupportLoaderManager().initLoader(0, savedInstanceState, new FbLoaderCallback<Exercise>() {
            @Override
            public FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            public Class<? extends FbProgressDialogFragment> getDialogClass() {
                // Creation and plain loading show different progress dialogs, and both dialogs
                // close the screen when cancelled.
                return needCreateExercise() ? CreatingIntelligenceExerciseDialog.class : LoadingQuestionDialog.class;
            }

            @Override
            public Exercise innerLoadData() throws Exception {
                Exercise serverExercise;
                if (needCreateExercise()) {
                    serverExercise = new CreateExerciseApi(getCourseId(), createExerciseForm) {
                        @Override
                        protected boolean onHttpStatusException(HttpStatusException e) {
                            UniConfig uniConfig = AppConfig.getInstance().getConfig();
                            boolean handled;
                            // A 412 status while isSikao is true is shown as a toast and counted
                            // as handled; any other status goes to the base handling.
                            if (e.getStatusCode() == 412 && uniConfig.isSikao()) {
                                UIUtils.toast(getActivity(), "所选出题年份过少，无法完成组卷");
                                handled = true;
                            } else {
                                handled = super.onHttpStatusException(e);
                            }
                            return handled;
                        }

                        @Override
                        protected void onAccountExpired() {
                            // The expired-account dialog's button opens the product screen; its
                            // cancel closes this screen while no exercise exists.
                            mContextDelegate.showDialog(HomeActivity.ExerciseExpiredWarningDialog.class);
                        }
                    }.syncCall(QuestionActivity.this.getActivity());
                    // A null result from creation leaves exercise null, so getData stays null and
                    // the expired dialog's cancel can close the screen.
                    if (serverExercise == null) {
                        exercise = null;
                        return null;
                    }

                    exerciseId = serverExercise.getId();
                    // The created exercise is saved locally at once, so the local lookup below
                    // finds it.
                    getQuestionLogic().saveExercise(getCourseId(), serverExercise, true);
                } else {
                    serverExercise = getQuestionLogic().getExerciseFromServer(getCourseId(), exerciseId);
                }

                Exercise localExercise = getQuestionLogic().getExerciseFromLocal(getCourseId(), exerciseId);

                exercise = serverExercise;
                exerciseIndependent = !ExerciseUtils.isTemplateExercise(exercise);
                // 如果本地答题较新，使用本地答案
                if (localExercise != null && localExercise.getUpdatedTime() >= serverExercise.getUpdatedTime()) {
                    // Local answers replace server ones per question index and are also queued as
                    // dirty so that a later upload sends them. Example: local updatedTime 2000
                    // against server 1500 picks local, and equal times also pick local.
                    for (UserAnswer userAnswer : localExercise.getUserAnswers().values()) {
                        exercise.getUserAnswers().put(userAnswer.getQuestionIndex(), userAnswer);
                        dirtyAnswers.put(userAnswer.getQuestionIndex(), userAnswer);
                    }
                }
                // Because answered is still false during a load, this starts no upload; the queued
                // local answers go out only with an upload after answered becomes true.
                checkIncrUpdate();

                int[] questionIds = getQuestionIds();
                Question[] questions = new Question[questionIds.length];
                // A prefetcher restored from saved state is kept, so questions already held are
                // not fetched again.
                if (questionPrefetcher == null) {
                    questionPrefetcher = new QuestionPrefetcher(
                            QuestionActivity.this,
                            getCourseId(),
                            exerciseId,
                            exerciseIndependent,
                            questionIds,
                            questions
                    );
                }
                // The question the user will see first is fetched synchronously while the loading
                // dialog is up.
                questionPrefetcher.get(getNextToAnswerArrayIndex());
                questionTypes = getQuestionLogic().getExerciseQuestionType(getCourseId(), exerciseId);
                // Out-of-range ids are loaded only while the tip may still be shown;
                // isAllDataPrepared checks for them under the same condition.
                if (needShowQuestionOutRangeTip()) {
                    outRangeQuestionIds = loadOutRangeQuestionIds(getCourseId(), questionIds);
                }

                return exercise;
            }

            @Override
            public Exercise getData() {
                return isAllDataPrepared() ? exercise : null;
            }

            @Override
            public void saveData(Exercise data) {
                exercise = data;
            }

            @Override
            public void onLoaded() {
                // A submitted exercise cannot be answered again, so the conflict dialog is shown
                // instead of setting up the pager.
                if (exercise.isSubmitted()) {
                    onSubmitConflicted();
                } else {
                    adapter = new QuestionPagerAdapter(getSupportFragmentManager(), adapterDelegate);
                    viewPager.setAdapter(adapter);
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int pageIndex) {
                            // Leaving a question page charges that page's time; chapter and card
                            // pages have no answer to charge.
                            if (pageIndex != lastPageIndex &&
                                    adapter.isQuestionType(lastPageIndex)) {
                                onLastQuestionRollOver(lastPageIndex);
                            }

                            if (adapter.isQuestionType(pageIndex)) {
                                int arrayIndex = adapter.pageToArrayIndex(pageIndex);
                                Question question = questionPrefetcher.tryToGet(arrayIndex);
                                // If the question has not arrived yet, the later got.question
                                // broadcast calls onQuestionSelected.
                                if (question != null) {
                                    onQuestionSelected(arrayIndex);
                                }
                            } else if (adapter.isChapterType(pageIndex)) {
                                renderQuestionBar();
                            } else {
                                renderQuestionBar();
                            }
                            lastPageIndex = pageIndex;
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    int lastAnsweredArrayIndex = getLastAnsweredArrayIndex();
                    int initPageIndex;
                    // Answering resumes after the last done question: -1 means nothing is done and
                    // page 0 opens, otherwise the page after it. Example: last done array index 4
                    // shown on page 5 opens page 6.
                    if (lastAnsweredArrayIndex == -1) {
                        initPageIndex = 0;
                    } else {
                        initPageIndex = adapter.arrayToPageIndex(lastAnsweredArrayIndex) + 1;
                    }
                    viewPager.setCurrentItem(initPageIndex);
                    // ViewPager fires onPageSelected only when the item changes, and a new pager
                    // already shows item 0, so page 0 is set up by hand here.
                    if (initPageIndex == 0) {
                        if (adapter.isQuestionType(0)) {
                            onQuestionSelected(0);
                        } else {
                            renderQuestionBar();
                        }
                    }
                    if (!CollectionUtils.isEmpty(getQuestionIds())) {
                        questionCollectSyncer.checkSync(getCourseId(), getQuestionIds(), mContextDelegate);
                    }
                    timeHelper.startTimer(exercise, true);
                }
            }
        });
    }

    private boolean isAllDataPrepared() {
        // Out-of-range ids are required only while needShowQuestionOutRangeTip is true; otherwise
        // the exercise and question types are enough.
        return exercise != null && questionTypes != null && (!needShowQuestionOutRangeTip() || outRangeQuestionIds != null);
    }

    private void onLastQuestionRollOver(final int lastPageIndex) {
        ((UniQuestionFragment)adapter.getPage(viewPager, lastPageIndex)).onAnswerPause();
        mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
            @Override
            public void run() {
                int lastArrayIndex = adapter.pageToArrayIndex(lastPageIndex);
                // The guard skips any array index not below the prefetcher's size.
                if (lastArrayIndex < questionPrefetcher.size()) {
                    int lastQuestionIndex = getQuestionIndex(lastArrayIndex);
                    UserAnswer answer = getOrCreateAnswer(lastQuestionIndex);
                    updateAnswerTime(answer, exercise);
                }
            }
        });
    }

    private void onQuestionSelected(final int arrayIndex) {
        // The tip is added at once, while the bar render and the prefetch for this index are
        // posted to run after the current pager work; prefetch errors are only logged.
        showTipIfNeeded(arrayIndex);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                renderQuestionBar();
                try {
                    questionPrefetcher.prefetch(arrayIndex);
                } catch (Throwable e) {
                    L.e(this, e);
                }
            }
        });
        showQuestionOutRangeTipIfNeeded(arrayIndex);
    }

    private void showQuestionOutRangeTipIfNeeded(int arrayIndex) {
        Question question = questionPrefetcher.tryToGet(arrayIndex);
        if (question == null || outRangeQuestionIds == null) {
            return;
        }
        int questionId = getQuestionId(arrayIndex);
        // After the dialog is shown, setQuestionOutRangeTipShowed makes
        // needShowQuestionOutRangeTip false, so later calls here stop showing it.
        if (isQuestionOutRange(questionId) && needShowQuestionOutRangeTip()) {
            mContextDelegate.showDialog(QuestionOutRangeTipDialog.class);
            getCommonLogic().setQuestionOutRangeTipShowed();
        }
    }

    private boolean needShowQuestionOutRangeTip() {
        return AppConfig.getInstance().isGaokao() && !getCommonLogic().isQuestionOutRangeTipShowed() && !ExerciseUtils.isPaperExercise(exercise);
    }

    private boolean isQuestionOutRange(int questionId) {
        return outRangeQuestionIds != null && outRangeQuestionIds.contains(questionId);
    }

    private List<Integer> loadOutRangeQuestionIds(int courseId, int[] questionIds) throws RequestAbortedException, ApiException {
        return new ListOutRangeQuestionApi(courseId, questionIds).syncCall(getActivity());
    }

    private int getCurrentArrayIndex() {
        // Before the adapter exists, array index 0 is reported.
        if (adapter == null || viewPager == null) {
            return 0;
        }
        int pageIndex = viewPager.getCurrentItem();
        return adapter.pageToArrayIndex(pageIndex);
    }

    // 将数组下标转换为试卷中的原始题目序号
    private int getQuestionIndex(int arrayIndex) {
        return getExerciseWrapper().getOriginalQuestionIndex(arrayIndex);
    }

    private int getQuestionId(int arrayIndex) {
        // Reads the wrapper's ids by array index, whereas getOrCreateAnswer reads the sheet's ids
        // by question index.
        return getQuestionIds()[arrayIndex];
    }

    private int getQuestionType(int questionIndex) {
        // Indexed by question index; with no types loaded every question reads as type 0.
        return ArrayUtils.isEmpty(questionTypes) ? 0 : questionTypes[questionIndex];
    }

    private int[] getQuestionIds() {
        ExerciseWrapper wrapper = getExerciseWrapper();
        // Null before an exercise exists, so callers must run after loading or check the result.
        return wrapper == null ? null : wrapper.getQuestionIds();
    }

    private ExerciseWrapper getExerciseWrapper() {
        // Built once from the first non-null exercise; later assignments to exercise do not
        // rebuild it.
        if (exerciseWrapper == null) {
            if (exercise == null) {
                return null;
            }
            exerciseWrapper = new ExerciseWrapper(exercise);
            exerciseWrapper.init();
        }
        return exerciseWrapper;
    }

    private UserAnswer getUserAnswerFromExercise(int questionIndex) {
        return exercise.getUserAnswers().get(questionIndex);
    }

    private int getNextToAnswerArrayIndex() {
        int lastAnsweredArrayIndex = getLastAnsweredArrayIndex();
        // Example with 5 questions: last done index 2 gives 3, last done index 4 stays 4, and none
        // done (-1) gives 0.
        if (lastAnsweredArrayIndex < getQuestionIds().length - 1) {
            lastAnsweredArrayIndex++;
        }
        return lastAnsweredArrayIndex;
    }

    private int getLastAnsweredArrayIndex() {
        // Gives the highest array index with a done answer, not the first gap: done answers at 0,
        // 1 and 3 give 3.
        int lastAnsweredArrayIndex = -1;
        for (int i = 0; i < getQuestionIds().length; i++) {
            int questionIndex = getQuestionIndex(i);
            UserAnswer userAnswer = getUserAnswerFromExercise(questionIndex);
            if (userAnswer != null && userAnswer.isDone()) {
                lastAnsweredArrayIndex = i;
            }
        }
        return lastAnsweredArrayIndex;
    }

    private PopupTipFragment.TipFragmentDelegate tipFragmentDelegate = new PopupTipFragment.TipFragmentDelegate() {
        @Override
        public void onAttach() {
            AnimUtils.performViewInAnimation(containerTip, 3);
        }

        @Override
        public void onDetach() {
        }

        @Override
        public boolean onBackPressed() {
            // Back removes the tip with a fade and is always consumed.
            UIUtils.removeFragmentWithAnimation(PopupTipFragment.class.getSimpleName(), R.anim.view_out_alpha);
            return true;
        }
    };

    /**
     * Every page gets its delegates from here, so all pages share the activity's state and the
     * same delegate objects.
     */
    private QuestionPagerAdapter.QuestionPagerAdapterDelegate adapterDelegate = new QuestionPagerAdapter.QuestionPagerAdapterDelegate() {
        @Override
        public UniQuestionFragment.QuestionFragmentDelegate getQuestionFragmentDelegate() {
            return questionFragmentDelegate;
        }

        @Override
        public BaseAnswerCardFragment.AnswerCardFragmentDelegate getAnswerCardFragmentDelegate() {
            return answerCardFragmentDelegate;
        }

        @Override
        public ExerciseWrapper getExerciseWrapper() {
            return QuestionActivity.this.getExerciseWrapper();
        }
    };

    private void toReportActivity() {
        // The report replaces this screen, and forceFinish skips the exit warning and final flush.
        ActivityUtils.toReport(this, getCourseId(), exerciseId);
        forceFinish();
    }

    private void renderQuestionBar() {
        // Nothing renders while the bar is hidden or before the pager has its adapter.
        if (questionBar.getVisibility() != View.VISIBLE || viewPager == null || adapter == null) {
            return;
        }
        int pageIndex = viewPager.getCurrentItem();
        if (adapter.isQuestionType(pageIndex)) {
            int arrayIndex = adapter.pageToArrayIndex(pageIndex);
            int questionIndex = getQuestionIndex(arrayIndex);

            int questionType = getQuestionType(questionIndex);

            // Scratch paper is offered only on question pages of an answerable type; the more menu
            // is off on the answer-card page.
            boolean scratchable = QuestionUtils.isAnswerable(questionType);
            boolean moreable = !adapter.isAnswercardType(pageIndex);
            questionBar.renderEnable(scratchable, moreable);
        } else {
            boolean scratchable = false;
            boolean moreable = !adapter.isAnswercardType(pageIndex);
            questionBar.renderEnable(scratchable, moreable);
        }
    }

    private boolean isQuestionCollected(int arrayIndex) {
        int questionId = getQuestionId(arrayIndex);
        return getQuestionLogic().tryToGetCollect(getCourseId(), questionId);
    }

    /**
     * This can run on the background pool (see onLastQuestionRollOver), so it locks the answer
     * map, then the dirty queue. It adds the time not yet recorded to the answer, stamps updatedTime on the server
     * clock, and queues the answer.
     */
    private void updateAnswerTime(UserAnswer answer, Exercise exercise) {
        synchronized (exercise.getUserAnswers()) {
            answer.setTime(answer.getTime() + timeHelper.getTimeNotRecord());
            // The stamp adds getTimeDelta to the device clock; innerLoadData compares this
            // updatedTime with the server copy to decide whether local answers win.
            exercise.setUpdatedTime(System.currentTimeMillis() + getCommonLogic().getTimeDelta());
        }
        synchronized (dirtyAnswers) {
            dirtyAnswers.put(answer.getQuestionIndex(), answer);
            // checkIncrUpdate runs while this thread still holds the queue lock, and
            // incrUpdateAndClearIfNeed takes the same lock again, which Java's reentrant monitors
            // allow.
            checkIncrUpdate();
        }
    }

    private void checkIncrUpdate() {
        long now = System.currentTimeMillis();
        boolean wifiAvailable = DeviceConfig.getInstance().isWifiAvailable();
        // Upload interval: 60 * 1000 / 6 = 10,000 ms on Wi-Fi, 60,000 ms otherwise. Example: on
        // Wi-Fi with the last upload 12 s ago the check passes, and incrUpdateAndClearIfNeed(3)
        // uploads once at least 3 answers are queued.
        long intervalTime = wifiAvailable ? 60 * 1000 / 6 : 60 * 1000;
        if (now - lastIncrUpdateTime > intervalTime) {
            incrUpdateAndClearIfNeed(3);
        }
    }

    /**
     * Returns true when incrUpdate ran and the queue was emptied. The periodic check passes 3;
     * leaving passes 0, where the size test always passes and only answered decides.
     */
    private boolean incrUpdateAndClearIfNeed(int incrUpdateThreshold) {
        synchronized (dirtyAnswers) {
            if (answered && dirtyAnswers.size() >= incrUpdateThreshold) {
                incrUpdate();
                // The request already holds its own array made by toArray, so clearing the map
                // does not change what is sent; failures queue the answers again through
                // markAnswersDirty.
                dirtyAnswers.clear();
                return true;
            } else {
                return false;
            }
        }
    }

    private void incrUpdate() {
        // The time is stamped before the request is built, so the interval in checkIncrUpdate
        // counts from the start of this upload.
        lastIncrUpdateTime = System.currentTimeMillis();

        // Any upload still running is cancelled first and its answers folded into the queue, so
        // the request built below carries them too.
        resetRunningIncrUpdate();
        if (!exercise.isSubmitted()) {
            // The request asks for the version after the local one; onSuccess then adopts whatever
            // version the server returns.
            new IncrUpdateExerciseApi(getCourseId(), exerciseId, dirtyAnswers.values().toArray(new UserAnswer[0]),
                    exercise.getVersion() + 1) {

                @Override
                protected void onSuccess(IncrUpdateExerciseApi.IncrUpdateResult result) {
                    // The exercise can be null here when a creation load cleared it.
                    if (exercise == null) {
                        return;
                    }

                    // On conflict the server's answers fill only questions with no local answer,
                    // so local answers win; this request's answers are then queued again so the
                    // next upload pushes them.
                    if (result.isConflicted()) {
                        Map<Integer, UserAnswer> newUserAnswers = result.getAnswers();

                        for (UserAnswer newUserAnswer : newUserAnswers.values()) {
                            int questionIndex = newUserAnswer.getQuestionIndex();
                            if (!exercise.getUserAnswers().containsKey(questionIndex)) {
                                exercise.getUserAnswers().put(questionIndex, newUserAnswer);
                            }
                        }

                        markAnswersDirty();

                        // 服务器给出的答案可能和客户端有冲突
                        mContextDelegate.sendLocalBroadcast(new UpdateOptionPanel());
                    }
                    exercise.setVersion(result.getVersion());
                }

                @Override
                protected void onSubmitted() {
                    // The server says the exercise is already submitted: a fresh copy is fetched
                    // on the background pool, errors only logged, and the conflict dialog is
                    // shown.
                    mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                exercise = getQuestionLogic()
                                        .getExerciseFromServer(getCourseId(), exerciseId);
                            } catch (RequestAbortedException e) {
                                L.e(this, e);
                            } catch (ApiException e) {
                                L.e(this, e);
                            }
                        }
                    });
                    onSubmitConflicted();
                }

                @Override
                protected void onFailed(ApiException e) {
                    L.e(this, e);
                    markAnswersDirty();
                }

                @Override
                protected void onAborted(RequestAbortedException e) {
                    super.onAborted(e);
                    L.d(this, "aborted!");
                    markAnswersDirty();
                }

                // Queues the answers this request carried again, but only while this activity is
                // the current one; for each question index the current object from the exercise is
                // queued, so later edits are kept.
                private void markAnswersDirty() {
                    if (FbRuntime.getInstance().getCurrentActivity() != QuestionActivity.this) {
                        return;
                    }
                    if (exercise != null) {
                        synchronized (dirtyAnswers) {
                            UserAnswer[] userAnswers = getAnswers();
                            for (UserAnswer userAnswer : userAnswers) {
                                dirtyAnswers
                                        .put(userAnswer.getQuestionIndex(),
                                                getOrCreateAnswer(userAnswer.getQuestionIndex()));
                            }
                        }
                    }
                }

                @Override
                protected void onFinish() {
                    // When the request ends, the exercise is saved locally on the pool; if finish
                    // is waiting behind UpdatingAnswerDialog, the dialog is dismissed and the
                    // screen closed.
                    mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            if (exercise != null) {
                                getQuestionLogic().saveExercise(getCourseId(), exercise, false);
                            }
                        }
                    });
                    if (mContextDelegate.isDialogShowing(UpdatingAnswerDialog.class)) {
                        mContextDelegate.dismissDialog(UpdatingAnswerDialog.class);
                        forceFinish();
                    }
                }
            }.call(this);
        }
    }

    private void updateAnswer(int questionIndex, Answer answer) {
        synchronized (exercise.getUserAnswers()) {
            UserAnswer userAnswer = getOrCreateAnswer(questionIndex);
            // An answer must keep the type of the stored one; a mismatch throws instead of
            // overwriting it.
            if (answer.getType() != userAnswer.getAnswer().getType()) {
                throw new RuntimeException();
            }
            userAnswer.setAnswer(answer);

            // Once the exercise's total time exceeds the sheet's time, every answer changed
            // afterwards is flagged as overtime.
            if (exercise.getTotalTime() > exercise.getSheet().getTime()) {
                userAnswer.setOverTime(true);
            }

            updateAnswerTime(userAnswer, exercise);

            // The broadcast is sent synchronously, so its receivers run before this method goes on
            // to save.
            mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent());
            mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
                @Override
                public void run() {
                    if (exercise != null) {
                        getQuestionLogic().saveExercise(getCourseId(), exercise, false);
                    }
                }
            });
            answered = true;
            // Both flags are set under the answer-map lock after the save is queued; finish and
            // onStop read them.
            needShowExitWarning = true;
        }
    }

    private UserAnswer getOrCreateAnswer(int questionIndex) {
        synchronized (QuestionActivity.this.exercise.getUserAnswers()) {
            UserAnswer answer = getUserAnswerFromExercise(questionIndex);
            // A new answer is made when the stored one is missing or not available; its type
            // follows the question type, its id is read from the sheet by question index, and its
            // time starts at 0.
            if (!QuestionUtils.isUserAnswerAvailable(answer)) {
                int answerType = UniAnswerUtils.getAnswerTypeByQuestionType(getQuestionType(questionIndex));
                int questionId = exercise.getSheet().getQuestionIds()[questionIndex];
                answer = new UserAnswer(answerType, questionId, questionIndex);
                QuestionActivity.this.exercise.getUserAnswers().put(questionIndex, answer);
                answer.setTime(0);
            }
            return answer;
        }
    }

    private void resetRunningIncrUpdate() {
        synchronized (dirtyAnswers) {
            // Cancelling returns the running requests; their answers are put back only where the
            // queue has no newer entry for that question index.
            List<IncrUpdateExerciseApi> incrUpdateExerciseApiList =
                    getRequestManager().cancel(IncrUpdateExerciseApi.class);
            for (IncrUpdateExerciseApi incrUpdateExerciseApi : incrUpdateExerciseApiList) {
                for (UserAnswer userAnswer : incrUpdateExerciseApi.getAnswers()) {
                    if (!dirtyAnswers.containsKey(userAnswer.getQuestionIndex())) {
                        dirtyAnswers.put(userAnswer.getQuestionIndex(), userAnswer);
                    }
                }
            }
        }
    }

    private void adjustAnswerTimeBeforeLeave() {
        int pageIndex = viewPager.getCurrentItem();
        // On a chapter page the pending time goes to the next page, on the answer-card page to the
        // previous one. Example: leaving from card page 12 charges the question on page 11.
        if (adapter.isChapterType(pageIndex)) {
            pageIndex++;
        } else if (adapter.isAnswercardType(pageIndex)) {
            pageIndex--;
        }
        int arrayIndex = adapter.pageToArrayIndex(pageIndex);
        // The guard skips any array index not below the prefetcher's size.
        if (arrayIndex < questionPrefetcher.size()) {
            UserAnswer answer = getOrCreateAnswer(getQuestionIndex(arrayIndex));
            answer.setTime(answer.getTime() + timeHelper.getTimeNotRecord());
            dirtyAnswers.put(answer.getQuestionIndex(), answer);
        }
    }

    private void doSubmitExercise() {
        timeHelper.stopTimer();
        // Running uploads are cancelled and folded in and the pending time is added before the
        // queue is read for the submit request below.
        resetRunningIncrUpdate();
        adjustAnswerTimeBeforeLeave();
        // Kept so onFailed can put the old status back.
        final int originStatus = exercise.getStatus();

        // A wrong-question exercise also tells listeners its sheet's keypoint id before
        // submitting.
        if (ExerciseUtils.isErrorExercise(exercise)) {
            mContextDelegate.sendLocalBroadcast(new WrongQuestionIntent(exercise.getSheet().getKeypointId()));
        }
        if (exercise.isAllQuestionsDone(getCourseId())) {
            exercise.setStatus(1);
        } else {
            exercise.setStatus(3);
        }
        final int courseId = getCourseId();

        FbIncrSubmitExerciseApi.FbIncrSubmitExerciseApiCallback<ExerciseReport> submitCallback = new FbIncrSubmitExerciseApi.FbIncrSubmitExerciseApiCallback<ExerciseReport>() {
            @Override
            public void onSuccess(ExerciseReport exerciseReport) {
                // The queue is emptied because the submit carried every queued answer.
                dirtyAnswers.clear();
                UIUtils.toast(getActivity(), R.string.tip_submit_exercise_success);
                getQuestionLogic().saveExerciseReport(getCourseId(), exerciseReport);
                ExerciseLogic.getInstance().deleteLocalData(exerciseId);
                toReportActivity();
            }

            @Override
            public void onFailed(ApiException e) {
                L.e(this, e);
                // On failure the old status is restored and the exercise saved locally, so
                // answering can go on and the submit can be tried again.
                exercise.setStatus(originStatus);
                UIUtils.toast(getActivity(), R.string.tip_submit_exercise_failed);
                getQuestionLogic().saveExercise(getCourseId(), exercise, false);
            }

            @Override
            protected void onSubmitConflicted() {
                QuestionActivity.this.onSubmitConflicted();
            }
        };

        // While running, the request shows the commit dialog, whose cancel cancels the requests in
        // onBroadcast; in the background it also asks for the question types, with errors only
        // logged.
        WebRequest webRequest = new WebRequest() {
            @Override
            protected void doInBackground() {
                try {
                    getQuestionLogic().getExerciseQuestionType(courseId, exerciseId);
                } catch (RequestAbortedException e) {
                    L.e(this, e);
                } catch (ApiException e) {
                    L.e(this, e);
                }
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return SubmitExerciseActivity.CommitExerciseDialog.class;
            }

        };
        // Sends every queued answer with the next version and the new status; submitCallback
        // handles success, failure and a submit conflict.
        webRequest.addApi(new IncrSubmitExerciseApi(
                courseId,
                exerciseId,
                dirtyAnswers.values().toArray(new UserAnswer[0]),
                exercise.getVersion() + 1, exercise.getStatus(), submitCallback) {
            @Override
            protected void onAccountExpired() {
                mContextDelegate.showDialog(HomeActivity.ExerciseExpiredWarningDialog.class);
            }
        });
        // A second request reads the server's exercise and saves it locally after the base
        // handling.
        webRequest.addApi(new GetExerciseApi(courseId, exerciseId) {
            @Override
            protected void onSuccess(Exercise serverExercise) {
                super.onSuccess(serverExercise);
                getQuestionLogic().saveExercise(getCourseId(), serverExercise, false);
            }
        });

        webRequest.call(getActivity());
    }

    private void showScratch() {
        // A scratch sheet is added only when none exists under its tag, and its delegate is set
        // before the transaction commits.
        if (getSupportFragmentManager().findFragmentByTag(ScratchFragment.class.getSimpleName()) == null) {
            ScratchFragment scratchFragment = new ScratchFragment();
            scratchFragmentDelegate.delegate(scratchFragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container_single_fragment, scratchFragment,
                    ScratchFragment.class.getSimpleName());
            transaction.commit();
        }

        // The first time, a tip image is also laid over the screen and the flag stored so it is
        // not shown again; commitAllowingStateLoss lets this run even after the state was saved.
        if (!getCommonLogic().isScratchQuestionTipShowed()) {
            PopupTipFragment popupTipFragment = PopupImageTipFragment.newInstance(R.drawable.tip_scratch_question);
            tipFragmentDelegate.delegate(popupTipFragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(containerTip.getId(), popupTipFragment, PopupTipFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            getCommonLogic().setScratchQuestionTipShowed();
        }
    }

    /**
     * A separate type lets onRestoreFragmentState give a restored overlay card the single-card
     * delegate while the pager's card keeps answerCardFragmentDelegate.
     */
    public static class SingleQuestionAnswerCardFragment extends QuestionAnswerCardFragment {
    }

    private void showSingleAnswerCard() {
        // The overlay uses QuestionAnswerCardFragment's simple name as its tag, which is the tag
        // dismissSingleFragment looks up when the card's back press closes it.
        if (getSupportFragmentManager().findFragmentByTag(QuestionAnswerCardFragment.class.getSimpleName()) == null) {
            SingleQuestionAnswerCardFragment questionAnswerCardFragment = new SingleQuestionAnswerCardFragment();
            singleAnswerCardDelegate.delegate(questionAnswerCardFragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container_single_fragment, questionAnswerCardFragment,
                    QuestionAnswerCardFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    private void dismissSingleFragment(Class clazz) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the exit animation is set, so the fragment animates only on removal.
        transaction.setCustomAnimations(0, R.anim.view_out_top_down, 0, 0);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
        transaction.remove(fragment);
        transaction.commit();
    }

    public static class CreatingIntelligenceExerciseDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.creating_intelligence_exercise);
        }

    }

    public static class LoadingQuestionDialog extends ProgressDialogFragment {

    }

    public static class SubmitExerciseConfirmDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.alert_submit_exercise_message);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.do_submit_exercise);
        }

    }


    /**
     * Shown by finish while the final answers upload; the upload's onFinish dismisses it and
     * closes the screen.
     */
    public static class UpdatingAnswerDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在保存答案";
        }

    }

    /**
     * The local copy is deleted because the server holds a submitted exercise; the dialog's button
     * leads to the report.
     */
    private void onSubmitConflicted() {
        mContextDelegate.showDialog(SubmitExerciseActivity.SubmitConflictedAlertDialog.class);
        ExerciseLogic.getInstance().deleteLocalData(exerciseId);
    }

    private void checkAssistiveScroll(final int currArrayIndex) {
        if (assistiveScroll) {
            int questionIndex = getQuestionIndex(currArrayIndex);
            int type = getQuestionType(questionIndex);
            // Only single-choice and true/false questions move on; the page change is posted, and
            // the bound check stops on the last page.
            if (QuestionUtils.isSingleChoiceType(type) ||
                    QuestionUtils.isTrueOrFalseType(type)) {
                final int nextPageIndex = viewPager.getCurrentItem() + 1;
                if (nextPageIndex < adapter.getCount()) {
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(nextPageIndex, true);
                        }
                    });
                }
            }
        }
    }

    /**
     * The same item objects are reused, with the mark and status worked out again on each call: 1
     * when the answer is done, -1 when it is not done and the type cannot be answered, 0
     * otherwise.
     */
    private AnswerItem.AnswerItemQuestionData getAnswerData(int index) {
        if (answerItemDatas == null) {
            buildAnswerItemDatas();
        }

        boolean isMarked = isQuestionCollected(index);
        answerItemDatas[index].setIsMarked(isMarked);
        int questionIndex = getQuestionIndex(index);
        UserAnswer userAnswer = getUserAnswerFromExercise(questionIndex);
        int status = 0;
        if (userAnswer != null && userAnswer.isDone()) {
            status = 1;
        } else if (!QuestionUtils.isAnswerable(getQuestionType(questionIndex))) {
            status = -1;
        }
        answerItemDatas[index].setAnswerStatus(status);
        return answerItemDatas[index];
    }

    private void buildAnswerItemDatas() {
        int questionCount = getQuestionIds().length;
        answerItemDatas = new AnswerItem.AnswerItemQuestionData[questionCount];
        for (int i = 0; i < questionCount; i++) {
            // Each item is given the original question index of its array position.
            answerItemDatas[i] = new AnswerItem.AnswerItemQuestionData(getQuestionIndex(i));
        }
    }

    private void showTipIfNeeded(int currArrayIndex) {
        Question question = questionPrefetcher.tryToGet(currArrayIndex);
        if (QuestionUtils.isMultiChoiceType(question.getType()) &&
                !getCommonLogic().isQuestionTipShowed()) {
            PopupTipFragment popupTipFragment = PopupImageTipFragment.newInstance(R.drawable.tip_multi_choice_question);
            tipFragmentDelegate.delegate(popupTipFragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(containerTip.getId(), popupTipFragment, PopupTipFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            getCommonLogic().setQuestionTipShowed();
        }
    }

    protected void collectOrUnCollectQuestion(final boolean doCollect) {
        // Acts on the question at the current array index, which is 0 before the pager is ready.
        final int currentQuestionId = getQuestionId(getCurrentArrayIndex());
        if (doCollect) {
            getQuestionLogic().collectQuestion(this, getCourseId(), currentQuestionId);
        } else {
            getQuestionLogic().unCollectQuestion(this, getCourseId(), currentQuestionId);
        }
    }

    private boolean needCreateExercise() {
        // Once a created exercise is loaded this turns false, so a later load fetches by the new
        // exerciseId and shows the plain loading dialog.
        return createExerciseForm != null && exercise == null;
    }

    public void applyTheme() {
        getThemePlugin().applyBackgroundColor(viewPager, R.color.bg_window);
    }

    protected com.vallenix.android.servant.logic.QuestionLogic getQuestionLogic() {
        return com.vallenix.android.servant.logic.QuestionLogic.getInstance();
    }

    public com.vallenix.android.common.theme.ThemePlugin getThemePlugin() {
        return com.vallenix.android.common.theme.ThemePlugin.getInstance();
    }

    protected void cancelRequests() {
        mContextDelegate.cancelRequests();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }
}
