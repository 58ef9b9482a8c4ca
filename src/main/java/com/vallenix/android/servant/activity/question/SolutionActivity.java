/*
 * Shows the solutions of a submitted exercise in a pager, one page per question, with a solution
 * bar, an answer card and a right-side sliding menu. prepareData reads the exercise id, start page
 * and mode from the intent, and restores saved state over them. loadData then fetches the
 * exercise, report, question types and whether more practice remains, and isDataAllPrepared waits
 * until every one of these is non-null. An ExerciseWrapper, picked by mode, maps pager positions
 * to question indexes in the full exercise. On the last page the sliding menu can start a new
 * exercise for the same keypoint and close the report screen.
 */
package com.vallenix.android.servant.activity.question;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.question.Chapter;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.Sheet;
import com.vallenix.android.servant.data.question.UserAnswer;
import com.vallenix.android.servant.data.question.report.AnswerReport;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.data.question.solution.QuestionWithSolution;
import com.vallenix.android.servant.fragment.SolutionAnswerCardFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;
import com.vallenix.android.servant.logic.ExerciseWrapper;
import com.vallenix.android.uni.logic.KeypointLogic;
import com.vallenix.android.servant.logic.WrongOnlyExerciseWrapper;
import com.vallenix.android.servant.ui.bar.QuestionBar;
import com.vallenix.android.servant.ui.bar.SolutionBar;
import com.vallenix.android.servant.ui.question.AnswerItem;
import com.vallenix.android.servant.ui.question.QuestionPanel;
import com.vallenix.android.servant.ui.question.SolutionSlidingView;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.ExerciseUtils;
import com.vallenix.android.servant.util.KeypointUtils;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.UniAnswerUtils;
import com.slidingmenu.lib.SlidingMenu;

import java.util.List;

public class SolutionActivity extends BaseSolutionActivity implements BroadcastConfig.BroadcastCallback {
    /**
     * Set by loadData or restored from saved JSON; volatile makes a write from one thread visible
     * to reads on another.
     */
    private volatile Exercise exercise;
    private volatile ExerciseReport report;
    /**
     * Read from the intent on every creation and not saved in the bundle; getExerciseWrapper uses
     * it to choose the wrapper kind.
     */
    private int mode;
    /**
     * Pager position opened first: the intent's "questionIndex", replaced by the saved current
     * page after recreation.
     */
    private int initArrayIndex;
    /**
     * Indexed by the question index in the full exercise, not by pager position; see
     * getQuestionType.
     */
    private int[] questionTypes;
    /**
     * Boxed so that null can mean "not loaded yet", which holds back isDataAllPrepared.
     */
    private Boolean hasRemainedQuestions;
    /**
     * Built on the first getAnswerData call, with one entry per pager position, and then reused.
     */
    private AnswerItem.AnswerItemSolutionData[] answerItemDatas;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_WRONG_QUESTION_ONLY = 1;

    /**
     * Starts a new exercise on the sheet's keypoint with the sheet's request count, then closes
     * ReportActivity and this activity.
     */
    private SolutionSlidingView.SolutionSlidingViewDelegate moreQuestionSlidingViewDelegate = new SolutionSlidingView.SolutionSlidingViewDelegate() {
        @Override
        public void onButtonClick() {
            getStatistics().logErrorSolutionBarButtonClick("继续练习");

            Sheet sheet = exercise.getSheet();
            int keypointId = sheet.getKeypointId();
            CreateExerciseApi.CreateExerciseForm form;
            // Only sheet types 3 and 4 produce a form; any other type is logged and returns early,
            // so no broadcast is sent and the activity stays open.
            if (sheet.getType() == 3) {
                form = CreateExerciseApi.CreateExerciseApiKeypoint.newForm(keypointId, sheet.getRequestNum());
            } else if (sheet.getType() == 4) {
                form = CreateExerciseApi.CreateExerciseApiWrong.newForm(keypointId, sheet.getRequestNum());
            } else {
                L.e(this, "error sheet type = " + sheet.getType());
                return;
            }
            ActivityUtils.toQuestion(getActivity(), getCourseId(), form);

            // Sent as a local broadcast so the report screen behind this one closes as well.
            KillActivityIntent intent = new KillActivityIntent(ReportActivity.class);
            mContextDelegate.sendLocalBroadcast(intent);

            finish();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the bar's back, answer card, collect and more buttons to solutionBarDelegate.
        solutionBarDelegate.delegate(solutionBar());
        initSlidingMenu();
    }

    /**
     * The menu opens from the right, and its touch mode starts at NONE, so it cannot be swiped
     * open until the last page enables it.
     */
    private void initSlidingMenu() {
        slidingView = new SolutionSlidingView(this);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.6f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(slidingView);
    }


    @Override
    public void onRestoreFragmentState(Fragment fragment, Bundle savedInstanceState) {
        // A card fragment recreated by the fragment manager gets its delegate here, because the
        // delegate is set in code and not kept in fragment state.
        if (fragment instanceof SolutionAnswerCardFragment) {
            answerCardDelegate.delegate((SolutionAnswerCardFragment) fragment);
        } else {
            super.onRestoreFragmentState(fragment, savedInstanceState);
        }
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        // Posted, so setCurrentItem runs on a later pass of the view's message queue instead of
        // during onLoaded.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(initArrayIndex);

            }
        });
        // Covers opening directly on the last page, for example initArrayIndex 9 with 10 pages.
        prepareSlidingMenuForLastPageAtStart();
    }

    @Override
    protected void onViewPageSelected(int position) {
        super.onViewPageSelected(position);
        int count = viewPager.getAdapter().getCount();
        // With 10 pages only position 9 runs the check; every other page turns swiping off again,
        // so leaving the last page disables the menu.
        if (position == count - 1) {
            checkShowSlidingMenuForLastPage();
        } else {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    @Override
    protected int getInitArrayIndex() {
        return initArrayIndex;
    }

    @Override
    protected boolean isDataAllPrepared() {
        return super.isDataAllPrepared() && exercise != null && report != null
                && questionTypes != null && hasRemainedQuestions != null;
    }// ensure all data are not null

    @Override
    protected int getQuestionIndex(int arrayIndex) {
        // The wrapper translates a pager position into the question's index in the full exercise.
        return getExerciseWrapper().getOriginalQuestionIndex(arrayIndex);
    }

    @Override
    protected boolean isOptional(int arrayIndex) {
        return getExerciseWrapper().isOptional(arrayIndex);
    }

    @Override
    public int getTotalQuestionIndexCount() {
        return getExerciseWrapper().getOriginalQuestionCount();
    }

    @Override
    public boolean showQuestionSource() {
        return !ExerciseUtils.isPaperExercise(exercise);
    }

    private void prepareSlidingMenuForLastPageAtStart() {
        if (initArrayIndex == viewPager.getAdapter().getCount() - 1) {
            checkShowSlidingMenuForLastPage();
        }
    }

    private void checkShowSlidingMenuForLastPage() {
        int type = exercise.getSheet().getType();
        // All three must hold: the app config allows repeating exercises, the sheet type can be
        // practised again, and the exercise belongs to the user's current quiz.
        boolean showSlidingMenu = AppConfig.getInstance().getConfig().getExerciseConfig().canDoItAgain()
                && KeypointUtils.canPracticeAgain(type) && inQuiz();
        if (!showSlidingMenu) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            return;
        }

        renderSlidingMenu();
    }

    private void renderSlidingMenu() {
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        moreQuestionSlidingViewDelegate.delegate(slidingView);
        // Unboxing needs hasRemainedQuestions to be set. False shows the no-more-wrong-questions
        // tip in NONE mode; true shows the sheet name in PRACTICE mode.
        if (!hasRemainedQuestions) {
            slidingView.render(getString(R.string.tip_no_more_wrong_questions), SolutionSlidingView.Mode.NONE);
        } else {
            slidingView.render(getQuestionTitle(), SolutionSlidingView.Mode.PRACTICE);
        }
    }

    private boolean inQuiz() {
        // Compares the quiz id held by the user logic with the exercise's quiz id.
        return getUserLogic().getUserQuizId() == exercise.getQuizId();
    }

    private boolean loadWhetherHasRemainedQuestions()
            throws RequestAbortedException, ApiException {
        // Exercises that are not error exercises always count as having more questions; only error
        // exercises load the error keypoint tree to check.
        if (!ExerciseUtils.isErrorExercise(exercise)) {
            return true;
        } else {
            List<Keypoint> keypointList = KeypointLogic.getInstance().getKeypointTree(getCourseId(), ListCategoriesApi.Filter.ERROR);
            return whetherHasRemainedQuestions(keypointList);
        }
    }

    /**
     * A null tree gives false. Each root is searched in turn, and the result is true only if the
     * sheet's keypoint is found and its count is above zero; a match with count 0 gives false.
     */
    private boolean whetherHasRemainedQuestions(List<Keypoint> keypointList) {
        if (keypointList == null) {
            return false;
        }
        int keypointId = exercise.getSheet().getKeypointId();
        Keypoint searchKeypoint = null;
        for (Keypoint item : keypointList) {
            searchKeypoint = searchKeypoint(item, keypointId);
            if (searchKeypoint != null) {
                break;
            }
        }
        return searchKeypoint != null && searchKeypoint.getCount() > 0;
    }


    /**
     * Depth-first search: the node itself is tested before its children, and the first match found
     * is returned; null means the id is in neither this node nor any descendant.
     */
    private Keypoint searchKeypoint(Keypoint node, int keypointId) {
        if (node.getId() == keypointId) {
            return node;
        } else if (node.getChildren() != null) {
            for (Keypoint item : node.getChildren()) {
                Keypoint result = searchKeypoint(item, keypointId);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }


    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds a DIALOG_CANCELED listener to the base class's broadcast config, with this activity
        // as the callback.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Only the cancelling of this activity's LoadingSolutionDialog stops the requests and
            // closes the screen; other dialogs' cancels are ignored.
            if (broadcast.match(this, LoadingSolutionDialog.class)) {
                cancelRequests();
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }

    }

    @Override
    protected boolean isSolutionInitCollapse() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solution;
    }

    @Override
    protected boolean showUserAnswer() {
        return true;
    }

    @Override
    protected boolean showUserTime() {
        return true;
    }

    @Override
    protected boolean showShortSource() {
        return !ExerciseUtils.isPaperExercise(exercise);
    }

    @Override
    protected UserAnswer getUserAnswer(int arrayIndex) {
        // Returns null until the exercise is loaded, because the wrapper cannot be built without
        // it.
        return exercise == null ? null : getExerciseWrapper().getUserAnswer(arrayIndex);
    }

    @Override
    protected boolean isSolutionIndependentWithExercise() {
        // Treated as true while the exercise is still null.
        return exercise == null || !ExerciseUtils.isTemplateExercise(exercise);
    }

    @Override
    protected String getStatPage() {
        return "解析页";
    }

    @Override
    protected int[] loadData() throws RequestAbortedException, ApiException {
        exercise = getQuestionLogic().getSubmittedExercise(getCourseId(), exerciseId);
        report = getQuestionLogic().getExerciseReport(getCourseId(), exerciseId);
        questionTypes = getQuestionLogic().getExerciseQuestionType(getCourseId(), exerciseId);
        hasRemainedQuestions = loadWhetherHasRemainedQuestions();
        return getExerciseWrapper().getQuestionIds();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each value is stored as JSON or a primitive under the same key that prepareData reads
        // back, and only when it is non-null.
        super.onSaveInstanceState(outState);
        // the page shown (once the pages are there), where the recreated page opens again
        if (viewPager.getAdapter() != null) {
            outState.putInt("questionIndex", viewPager.getCurrentItem());
        }
        if (exercise != null) {
            outState.putString("exercise", exercise.writeJson());
        }
        if (report != null) {
            outState.putString("exerciseReport", report.writeJson());
        }
        if (hasRemainedQuestions != null) {
            outState.putBoolean("has_remained_questions", hasRemainedQuestions);
        }

        if (questionTypes != null) {
            outState.putString("exerciseQuestionType", JsonMapper.writeValue(questionTypes));
        }
    }

    @Override
    protected int[] prepareData(Bundle savedInstanceState) {
        // A missing extra gives exercise id 0 and start page 0.
        exerciseId = getIntent().getIntExtra("exerciseId", 0);
        initArrayIndex = getIntent().getIntExtra("questionIndex", 0);
        mode = getIntent().getIntExtra("mode", MODE_DEFAULT);

        // Restored values replace the intent's start page and fill the fields that loadData would
        // otherwise fetch; a JsonException is logged and closes the activity.
        if (savedInstanceState != null) {
            initArrayIndex = savedInstanceState.getInt("questionIndex", initArrayIndex);
            try {
                if (savedInstanceState.containsKey("exercise")) {
                    exercise = JsonMapper.parseJsonObject(
                            savedInstanceState.getString("exercise"), Exercise.class);
                }
                if (savedInstanceState.containsKey("exerciseReport")) {
                    report = JsonMapper.parseJsonObject(
                            savedInstanceState.getString("exerciseReport"), ExerciseReport.class);
                }
                if (savedInstanceState.containsKey("has_remained_questions")) {
                    hasRemainedQuestions = savedInstanceState.getBoolean("has_remained_questions", false);
                }
                if (savedInstanceState.containsKey("exerciseQuestionType")) {
                    questionTypes = JsonMapper.readValue(savedInstanceState.getString("exerciseQuestionType"), int[].class);
                }
            } catch (JsonException e) {
                L.e(this, e);
                finish();
            }
        }
        return null;
    }

    private volatile ExerciseWrapper exerciseWrapper;

    /**
     * Returns null while exercise is unset. Once built, the wrapper is kept, so later changes to
     * mode or exercise do not rebuild it; in wrong-only mode the report must already be set at the
     * first call.
     */
    private ExerciseWrapper getExerciseWrapper() {
        if (exerciseWrapper == null) {
            if (exercise == null) {
                return null;
            } else {
                if (mode == MODE_WRONG_QUESTION_ONLY) {
                    exerciseWrapper = new WrongOnlyExerciseWrapper(exercise, report);
                } else {
                    exerciseWrapper = new ExerciseWrapper(exercise);
                }
                exerciseWrapper.init();
            }
        }
        return exerciseWrapper;
    }

    @Override
    protected QuestionPanel.Mode getQuestionPanelMode(int arrayIndex) {
        // Exceptions from the prefetcher are logged and handled like a missing solution.
        QuestionWithSolution solution = null;
        try {
            solution = solutionPrefetcher.tryToGet(arrayIndex);
        } catch (Exception e) {
            L.e(this, e);
        }
        QuestionPanel.Mode panelMode;
        // A missing solution closes the activity, but plain SOLUTION is still returned so the
        // caller gets a mode. A solution that is neither correct nor wrong also gets SOLUTION.
        if (solution == null) {
            finish();
            panelMode = QuestionPanel.Mode.SOLUTION;
        } else if (solution.isCorrect()) {
            panelMode = QuestionPanel.Mode.SOLUTION_RIGHT;
        } else if (solution.isWrong()) {
            panelMode = QuestionPanel.Mode.SOLUTION_WRONG;
        } else {
            panelMode = QuestionPanel.Mode.SOLUTION;
        }
        return panelMode;

    }

    @Override
    protected void renderSolutionBar() {
        // The bar shows whether the question on the current page is collected.
        solutionBar().render(isQuestionCollected(viewPager.getCurrentItem()));
    }

    @Override
    public String getQuestionTitle() {
        // Logs and returns an empty title instead of failing when the exercise is not loaded.
        if (exercise == null) {
            L.e(this, new Exception("exercise is null"));
            return "";
        }
        return exercise.getSheet().getName();
    }

    /**
     * Used as the dialog class that onBroadcast matches against.
     */
    public static class LoadingSolutionDialog extends ProgressDialogFragment {
    }

    private SlidingMenu slidingMenu;
    private SolutionSlidingView slidingView;

    private QuestionBar.QuestionBarDelegate solutionBarDelegate = new QuestionBar.QuestionBarDelegate() {
        @Override
        public void onBackClick() {
            getStatistics().logSolutionBarButtonClick("返回");

            SolutionActivity.this.onBackPressed();
        }

        @Override
        public void onScratchClick() {
        }

        @Override
        public void onAnswerCardClick() {
            getStatistics().logSolutionBarButtonClick("答题卡");

            showSingleAnswerCard();
        }

        @Override
        public void onTimeClick() {

        }

        @Override
        public void onBrowseProgressClick(int arrayIndex) {
        }

        @Override
        public void onRemoveClick() {

        }

        @Override
        public void onCollectClick(boolean shouldCollect) {
            getStatistics().logSolutionBarButtonClick("收藏");

            // The bar is re-rendered with the new state before the collect or uncollect call is
            // made.
            solutionBar().render(shouldCollect);
            collectOrUnCollectQuestion(shouldCollect);
        }

        @Override
        public void onMoreClick(int page) {
            getStatistics().logSolutionBarButtonClick("更多设置");

            // The current page's question id goes to the more-settings dialog along with the
            // requested page.
            int questionId = getQuestionId(getCurrentArrayIndex());
            Bundle bundle = QuestionMoreDialogFragment.newArguments(getCourseId(), questionId, page);
            mContextDelegate.showDialog(QuestionMoreDialogFragment.class, bundle);
        }
    };

    private SolutionBar solutionBar() {
        return (SolutionBar) findViewById(R.id.solution_bar);
    }

    private SolutionAnswerCardFragment.SolutionAnswerCardFragmentDelegate answerCardDelegate = new SolutionAnswerCardFragment.SolutionAnswerCardFragmentDelegate() {
        @Override
        public void onQuestionClicked(int arrayIndex) {
            // Back is pressed first, and then the pager moves to the clicked position.
            SolutionActivity.this.onBackPressed();

            L.d(SolutionActivity.this, " press index " + arrayIndex);
            viewPager.setCurrentItem(arrayIndex);
        }

        @Override
        public void onAttach() {
            AnimUtils.performViewInAnimation(containerSingleAnswerCard(), 1);
        }

        @Override
        public Chapter[] getChapters() {
            return getExerciseWrapper().getChapters();
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public boolean onBackPressed() {
            // Returning true reports the back press as handled after the card is removed.
            dismissSingleFragment(SolutionAnswerCardFragment.class);
            return true;
        }

        @Override
        public boolean showCloseBar() {
            return true;
        }

        @Override
        public AnswerItem.AnswerItemData getAnswerItemData(int arrayIndex) {
            return SolutionActivity.this.getAnswerData(arrayIndex);
        }
    };

    private ViewGroup containerSingleAnswerCard() {
        return (ViewGroup) findViewById(R.id.container_single_fragment);
    }

    private void showSingleAnswerCard() {
        // The tag lookup stops a second card from being added while one is already shown.
        if (getSupportFragmentManager().findFragmentByTag(SolutionAnswerCardFragment.class.getSimpleName()) == null) {
            SolutionAnswerCardFragment fragment = new SolutionAnswerCardFragment();
            answerCardDelegate.delegate(fragment);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container_single_fragment, fragment, SolutionAnswerCardFragment.class.getSimpleName());
            ft.commit();
        }
    }

    private void dismissSingleFragment(Class fragmentCLS) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the exit animation is set, so the card animates when it is removed.
        ft.setCustomAnimations(0, R.anim.view_out_top_down, 0, 0);
        Fragment removeFragment = getSupportFragmentManager().findFragmentByTag(fragmentCLS.getSimpleName());
        ft.remove(removeFragment);
        ft.commit();
    }

    private AnswerItem.AnswerItemSolutionData getAnswerData(int arrayIndex) {
        // The array is built only once, but the collected mark is refreshed on every call because
        // collecting can change while the activity is open.
        if (answerItemDatas == null) {
            buildAnswerItemDatas();
        }
        boolean collected = isQuestionCollected(arrayIndex);
        answerItemDatas[arrayIndex].setIsMarked(collected);
        return answerItemDatas[arrayIndex];
    }

    private AnswerItem.AnswerItemSolutionData[] buildAnswerItemDatas() {
        // Status starts at 11 for questions that are not answerable. Answerable ones get 10 when
        // the report entry is null or has a no-answer status, 1 when correct, and -1 otherwise;
        // for example, a wrong answer at original index 4 shown at position 0 gives entry 0 status
        // -1.
        answerItemDatas = new AnswerItem.AnswerItemSolutionData[getExerciseWrapper().getQuestionIds().length];
        for (int i = 0; i < answerItemDatas.length; i++) {
            int originalIndex = getQuestionIndex(i);
            answerItemDatas[i] = new AnswerItem.AnswerItemSolutionData(originalIndex);
            int status = 11;
            if (QuestionUtils.isAnswerable(getQuestionType(i))) {
                // Report answers are indexed by the original question index, not by pager
                // position.
                AnswerReport answerReport = report.getAnswers()[originalIndex];
                if (answerReport == null || UniAnswerUtils.isStatusNoAnswer(answerReport.getStatus())) {
                    status = 10;
                } else if (answerReport.isCorrect()) {
                    status = 1;
                } else {
                    status = -1;
                }
            }
            answerItemDatas[i].setStatus(status);
        }
        return answerItemDatas;
    }

    private int getQuestionType(int arrayIndex) {
        // Gives 0 when questionTypes is null or empty; otherwise the type is looked up by the
        // original question index.
        return ArrayUtils.isEmpty(questionTypes) ? 0 : questionTypes[getQuestionIndex(arrayIndex)];
    }
}
