/*
 * Shows the solutions of a finished exercise page by page on top of the base solution screen, and
 * adds an action bar, an answer card and a right-side sliding menu. Question ids come from
 * loadIdsByToken, which loads the exercise, its report, the writing-analysis map, per-question
 * flags and whether the keypoint still has questions left. On recreation, getQuestionIdsFromBundle
 * first applies intent extras and then refills those same fields from StateCache, which
 * onSaveInstanceState filled under this activity's hashCode. A lazily built exercise controller
 * maps pager positions to original question indices, locks and user answers, and hasCachedData is
 * true only when the base check passes and all of those fields are set. On the last page of a
 * sheet of type 3 or 4 that belongs to the session's current quiz, the sliding menu becomes
 * swipeable and offers to continue practising.
 */
package com.vallenix.android.uni.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.WritingAnalysis;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.uni.logic.ExerciseWrapper;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.fragment.SolutionAnswerCardFragment;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.ui.question.SolutionSlidingView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnswerFormatter;
import unnamed.ExerciseRepository;
import unnamed.ExerciseStatusUtils;
import unnamed.KeypointDataManager;
import unnamed.Logger;
import unnamed.ProgressRecorder;
import unnamed.QuestionTypeUtils;
import unnamed.ReportExerciseController;
import unnamed.StateCache;
import unnamed.UserSession;
import unnamed.CollectionUtils;
import unnamed.DataSource;

/**
 * Implements the broadcast callback so it can react to the dialog-cancel action registered in
 * onCreateBroadcastConfig.
 */
public class SolutionActivity extends BaseSolutionActivity implements BroadcastConfig.BroadcastCallback {

    /**
     * Value 1 makes getExerciseController build a ReportExerciseController that also gets the
     * report; any other value builds a plain ExerciseWrapper. getQuestionIdsFromBundle overrides
     * it from the "mode" intent extra.
     */
    @RequestParam
    private int mode;

    /**
     * Pager position to open first; restored state overrides it, and setupPager posts the jump to
     * it.
     */
    @RequestParam(alternate = "questionIndex")
    private int initArrayIndex;

    /**
     * Set by loadIdsByToken or from restored state and null until then; several getters here check
     * it before use.
     */
    private volatile Exercise exercise;

    private volatile ExerciseReport exerciseReport;

    /**
     * Built once, on first use, by getExerciseController and never reset here, so it reflects the
     * exercise, report and mode present at that moment.
     */
    private volatile ExerciseWrapper exerciseController;

    /**
     * Boxed so that null means not yet computed: hasCachedData requires it to be non-null, and
     * onSaveInstanceState saves it only when set. When false, the sliding menu shows the
     * no-more-questions title.
     */
    private Boolean hasRemainedQuestions;

    @BindView
    ActionBar solutionBar;
    @BindView
    ImageView barAnswerCardView;
    @BindView
    ImageView barfavoriteView;
    @BindView
    ImageView barMoreView;

    private SlidingMenu slidingMenu;
    private SolutionSlidingView solutionSlidingView;

    /**
     * Answer-card state per pager position, built once by initAnswerItems on the first
     * getQuestionState call.
     */
    private AnswerItem.SolutionItemData[] answerItems;

    /**
     * Writing analysis keyed by question id, rebuilt from the report's analysis list whenever a
     * report is loaded or restored; processSolution attaches the matching entry to each question.
     */
    private Map<Integer, WritingAnalysis> writingAnalysisMap = new HashMap();

    private SolutionSlidingView.SlidingViewListener slidingViewListener = new SolutionSlidingView.SlidingViewListener() {

        @Override
        public void onContinueClicked() {
            Sheet sheet = exercise.getSheet();
            int keypointId = sheet.getKeypointId();
            // Only sheet types 3 and 4 start a new keypoint exercise with the same keypoint, type
            // and request count; these are the types for which updateSlidingMenuForLastPage shows
            // the menu, and any other type is only logged.
            if (sheet.getType() == 3 || sheet.getType() == 4) {
                CreateExerciseApi.CreateExerciseForm form = CreateExerciseApi.CreateExerciseForm.genKeypointForm(
                        keypointId, sheet.getType(), sheet.getRequestNum());
                // The new exercise is launched, the ReportActivity behind is closed, and then this
                // screen finishes.
                ActivityUtils.toQuestion(getActivity(), getCourseId(), form);
                mContextDelegate.sendLocalBroadcast(new KillActivityIntent(ReportActivity.class));
                finish();
            } else {
                Logger.error(this, "error sheet type = " + sheet.getType());
            }
        }
    };

    /**
     * Supplies the answer card fragment with chapters, the exercise and per-question state, and
     * routes its selection, readiness and back press back into this activity.
     */
    private SolutionAnswerCardFragment.SolutionChapterProvider answerCardListener = new SolutionAnswerCardFragment.SolutionChapterProvider() {

        @Override
        public void onQuestionSelected(int position) {
            SolutionActivity.this.onBackPressed();
            Logger.debug(SolutionActivity.this, " press index " + position);
            // Moves the pager to the position the user picked on the card.
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onReady() {
            // The card container becomes visible only once the fragment reports it is ready.
            getAnswerCardContainer().setVisibility(View.VISIBLE);
        }

        @Override
        public Chapter[] getChapters() {
            return getExerciseController().getChapters();
        }

        @Override
        public boolean isInReport() {
            return true;
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public boolean handleBackPressed() {
            // Removes the card fragment by its class-name tag and reports the back press as
            // consumed.
            showFragmentByClass(SolutionAnswerCardFragment.class);
            return true;
        }

        @Override
        public AnswerItem.State getAnswerItem(int index) {
            // getQuestionState refreshes the marked flag on every call before returning the item.
            return getQuestionState(index);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls after super.onCreate use the bound action bar views, so they need the layout
        // and bindings in place first.
        super.onCreate(savedInstanceState);
        getStateMap();
        getContainerView();
        barAnswerCardView.setImageResource(R.drawable.uni_icon_answer_card);
        barMoreView.setImageResource(R.drawable.uni_question_more);
    }

    /**
     * Hides the favorite button when progress is not recorded, and maps the three bar buttons to
     * the answer card, a favorite toggle and the more dialog.
     */
    protected void getContainerView() {
        if (!shouldRecordProgress()) {
            barfavoriteView.setVisibility(View.GONE);
        }

        solutionBar.setListener(new ActionBar.Listener() {
            @Override
            public void onMenuItemClick(int buttonId) {
                switch (buttonId) {
                    case R.id.bar_answer_card: {
                        // Opening the card also clears any text selection and records progress.
                        showAnswerCardFragment();
                        UbbSelectorPair.getInstance(getActivity()).clearSelection();
                        ProgressRecorder.getInstance().record();

                        break;
                    }
                    case R.id.bar_favorite: {
                        // The toggle flips the current page's marked state, updating both the icon
                        // and the stored mark; for example, a marked page becomes unmarked and
                        // shows the off icon.
                        boolean isFavorite = isMarked(viewPager.getCurrentItem());
                        setFavorite(!isFavorite);
                        setMarked(!isFavorite);
                        break;
                    }
                    case R.id.bar_more: {
                        int questionId = getQuestionId(getCurrentPosition());
                        // Text selection is turned off while the more dialog is shown, and source
                        // type 0 goes into its arguments.
                        UbbSelectorPair.getInstance(getActivity()).setEnabled(false);
                        Bundle bundle = createMoreDialogArguments(0, questionId);
                        mContextDelegate.showDialog(QuestionMoreDialogFragment.class, bundle);
                        break;
                    }
                }
            }
        });
    }

    protected void setFavorite(boolean isFavoriteState) {
        // Does nothing when progress is not recorded, matching the favorite button hidden in
        // getContainerView.
        if (!shouldRecordProgress()) {
            return;
        }
        barfavoriteView.setImageResource(isFavoriteState ? R.drawable.uni_question_favorite_on : R.drawable.uni_question_favorite_off);
    }

    /**
     * Creates the right-side sliding menu with swiping disabled; only showSolutionSlidingView
     * enables touch, on the last page. Text selection is turned off while the menu is open, then
     * turned back on with a progress record when it closes.
     */
    private void getStateMap() {

        solutionSlidingView = new SolutionSlidingView(this);

        slidingMenu = new SlidingMenu(this);

        slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        slidingMenu.setBehindOffsetRes(R.dimen.sliding_menu_offset);
        slidingMenu.setFadeDegree(0.60f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(solutionSlidingView);
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                UbbSelectorPair.getInstance(getActivity()).setEnabled(false);
            }
        });
        slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                UbbSelectorPair.getInstance(getActivity()).setEnabled(true);
                ProgressRecorder.getInstance().record();
            }
        });
    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle bundle) {
        // Answer card fragments that reach this callback get the listener attached here;
        // showAnswerCardFragment attaches only the ones it adds itself.
        if (fragment instanceof SolutionAnswerCardFragment) {
            answerCardListener.attach((SolutionAnswerCardFragment) fragment);
        } else {
            super.onFragmentCreated(fragment, bundle);
        }
    }

    @Override
    protected void setupPager() {
        super.setupPager();
        // Posting defers the jump to the start position until the current message has finished.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(initArrayIndex);
            }
        });
        //索引从0开始
        updateSlidingMenuIfLastPage();
    }

    @Override
    protected void refreshPage(int currentIndex) {
        super.refreshPage(currentIndex);
        // Reaching the last page re-checks whether the sliding menu may be swiped, and any other
        // page disables it; with 10 pages, only index 9 counts as last.
        if (currentIndex == viewPager.getAdapter().getCount() - 1) {
            updateSlidingMenuForLastPage();
        } else {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    @Override
    protected int getSourceType() {
        return initArrayIndex;
    }

    @Override
    protected boolean hasCachedData() {
        return super.hasCachedData() &&
                exercise != null &&
                exerciseReport != null &&
                writingFlags != null &&
                hasRemainedQuestions != null;
    }

    @Override
    protected int getQuestionIndex(int index) {
        // Maps a pager position to the question's index in the original sheet through the
        // controller.
        return getExerciseController().getOriginalQuestionIndex(index);
    }

    @Override
    protected boolean isPageLocked(int index) {
        return getExerciseController().isLocked(index);
    }

    /**
     * Covers opening directly on the last page, checked against initArrayIndex rather than the
     * current item; it does nothing while the pager has no adapter.
     */
    private void updateSlidingMenuIfLastPage() {
        if (viewPager.getAdapter() == null) {
            return;
        }
        if (initArrayIndex == viewPager.getAdapter().getCount() - 1) {
            updateSlidingMenuForLastPage();
        }
    }

    private void updateSlidingMenuForLastPage() {
        int sheetType = exercise.getSheet().getType();
        // Swiping is enabled only for sheet type 3 or 4 whose quiz id equals the session's current
        // quiz id.
        boolean canPractice = (sheetType == 3 || sheetType == 4) && isCurrentQuizExercise();
        if (canPractice) {
            showSolutionSlidingView();
        } else {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    private void showSolutionSlidingView() {
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingViewListener.attachTo(solutionSlidingView);
        // hasRemainedQuestions chooses between the no-more-questions title with mode NONE and the
        // sheet title with PRACTICE mode; the "from" extra, defaulting to 0, is passed along in
        // both cases.
        if (!hasRemainedQuestions) {
            solutionSlidingView.bindTitleAndButtons(getString(R.string.slide_no_more_question), SolutionSlidingView.Mode.NONE, getIntent().getIntExtra("from", 0));
        } else {
            solutionSlidingView.bindTitleAndButtons(getTitleText(), SolutionSlidingView.Mode.PRACTICE, getIntent().getIntExtra("from", 0));
        }
    }

    private boolean isCurrentQuizExercise() {
        return UserSession.getInstance().getCurrentQuizId() == exercise.getQuizId();
    }

    /**
     * Exercises that are not error practice always count as having questions left. For error
     * practice, the course's error keypoint tree is fetched and searched for the sheet's keypoint
     * with a positive count.
     */
    private boolean checkHasRemainedQuestions() throws RequestAbortedException, ApiException {
        if (!ExerciseStatusUtils.isErrorPractice(exercise)) {
            return true;
        }
        List<Keypoint> errorKeypoints = KeypointDataManager.getInstance().getKeypoints(coursePrefix, ListCategoriesApi.Filter.ERROR);
        return hasKeypointWithCount(errorKeypoints);
    }

    /**
     * Searches each root in order and stops at the first match; a null list, a missing keypoint or
     * a count of 0 all give false.
     */
    private boolean hasKeypointWithCount(List<Keypoint> keypoints) {
        if (keypoints == null) {
            return false;
        }
        int keypointId = exercise.getSheet().getKeypointId();
        Keypoint keypoint = null;
        for(Keypoint k : keypoints) {
            keypoint = findKeypointById(k, keypointId);
            if (keypoint != null) {
                break;
            }
        }
        return keypoint != null && keypoint.getCount() > 0;
    }

    /**
     * Depth-first search: checks the node itself, then each child subtree in order, returning the
     * first node whose id matches, or null.
     */
    private Keypoint findKeypointById(Keypoint keypoint, int id) {
        if (keypoint.getId() == id) {
            return keypoint;
        }
        if (keypoint.getChildren() != null) {
            Keypoint[] children = keypoint.getChildren();
            for (Keypoint child : children) {
                Keypoint match = findKeypointById(child, id);
                if (match != null) {
                    return match;
                }
            }
        }
        return null;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Cancelling the loading dialog aborts pending requests and closes the screen, and cancels
        // of other dialogs are ignored; any other action goes to the base handler.
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent checker = new DialogCancelIntent(intent);
            if (checker.matches(this, LoadingSolutionDialog.class)) {
                mContextDelegate.cancelRequests();
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Loads in a fixed order: the exercise, then its report, then the question states for the
     * sheet's ids, then the remaining-questions check. The controller built on the last line needs
     * the exercise and, in mode 1, the report to be in place already.
     */
    @Override
    protected int[] loadIdsByToken(String token) throws RequestAbortedException, ApiException {
        exercise = loadExercise(token);
        exerciseReport = getNoteManager().getReport(coursePrefix, exerciseId, token);
        // 获取作文题目的批改信息
        writingAnalysisMap = ExerciseReport.processWritingAnalysisList(exerciseReport.getAnalysis());
        if (exercise != null && exercise.getSheet() != null) {
            int[] writingQuestionIds = exercise.getSheet().getQuestionIds();
            // writingFlags is indexed by original question index, which is how getQuestionType
            // reads it.
            writingFlags = getNoteManager().getQuestionStates(coursePrefix, exercise.getId(), writingQuestionIds);
        }
        hasRemainedQuestions = checkHasRemainedQuestions();
        return getExerciseController().getQuestionIds();
    }

    protected Exercise loadExercise(String token) throws RequestAbortedException, ApiException {
        return ExerciseRepository.getInstance().load(coursePrefix, exerciseId, token);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the page shown, where the recreated page opens again
        outState.putInt("questionIndex", viewPager.getCurrentItem());
        // Only non-null fields go into the cache entry for this hashCode, under the keys that
        // getQuestionIdsFromBundle reads back.
        StateCache.Entry stateCache = StateCache.getInstance().obtain(hashCode());
        if (exercise != null) {
            stateCache.put("exercise", exercise);
        }
        if (exerciseReport != null) {
            stateCache.put("exerciseReport", exerciseReport);
        }
        if (hasRemainedQuestions != null) {
            stateCache.put("has_remained_questions", hasRemainedQuestions);
        }
        if (writingFlags != null) {
            stateCache.put("exerciseQuestionType", writingFlags);
        }
        StateCache.getInstance().commit(hashCode());
    }

    @Override
    protected int[] getQuestionIdsFromBundle(Bundle bundle) {
        //设置当前的模块和ExerciseId
        exerciseId = getIntent().getIntExtra("exerciseId", exerciseId);
        initArrayIndex = getIntent().getIntExtra("questionIndex", initArrayIndex);
        mode = getIntent().getIntExtra("mode", mode);

        // The restored page index overrides the intent's index, and the writing map is rebuilt
        // from the restored report.
        if (bundle != null && bundle.containsKey("page.bundle.hashcode")) {
            // 恢复状态
            initArrayIndex = bundle.getInt("questionIndex", initArrayIndex);
            int stateHash = bundle.getInt("page.bundle.hashcode");
            StateCache.Entry stateCache = StateCache.getInstance().obtain(stateHash, true);
            if (stateCache.contains("exercise")) {
                exercise = stateCache.get("exercise", Exercise.class);
            }
            if (stateCache.contains("exerciseReport")) {
                exerciseReport = stateCache.get("exerciseReport", ExerciseReport.class);
                writingAnalysisMap = ExerciseReport.processWritingAnalysisList(exerciseReport.getAnalysis());
            }
            if (stateCache.contains("has_remained_questions")) {
                hasRemainedQuestions = stateCache.getBoolean("has_remained_questions", false);
            }
            if (stateCache.contains("exerciseQuestionType")) {
                writingFlags = stateCache.get("exerciseQuestionType", int[].class);
            }
        }
        // Always returns null; no question ids are taken from the bundle here.
        return null;
    }

    @Override
    protected QuestionIndexView.Mode getIndexMode(int position) {
        // A failed or null lookup closes the screen and returns plain SOLUTION. Otherwise a
        // correct question maps to SOLUTION_RIGHT, a wrong one to SOLUTION_WRONG, and one that is
        // neither to SOLUTION.
        QuestionWithSolution qws = null;
        try {
            qws = solutionData.getQuestion(position);
        } catch (Exception e) {
            Logger.exception(this, e);
        }
        if (qws == null) {
            finish();
            return QuestionIndexView.Mode.SOLUTION;
        }
        return qws.isCorrect() ?
                QuestionIndexView.Mode.SOLUTION_RIGHT :
                qws.isWrong() ?
                        QuestionIndexView.Mode.SOLUTION_WRONG :
                        QuestionIndexView.Mode.SOLUTION;
    }

    protected Bundle createMoreDialogArguments(int sourceType, int questionId) {
        return QuestionMoreDialogFragment.newArguments(getCourseId(), questionId, sourceType);
    }

    @Override
    protected void refreshQuestionData() {
        setFavorite(isMarked(viewPager.getCurrentItem()));
    }

    @Override
    protected boolean isCollapsedByDefault() {
        return false;
    }

    @Override
    public String getTitleText() {
        // A missing exercise is logged and gives an empty title.
        if (exercise == null) {
            Logger.exception(this, new Exception("exercise is null"));
            return "";
        }
        return exercise.getSheet().getName();
    }

    @Override
    public int getPageType() {
        return getExerciseController().getSolutionType();
    }

    @Override
    protected boolean isPreviewMode() {
        // Preview mode applies when the exercise's solution may not be accessed.
        return !ExerciseStatusUtils.canAccessSolution(exercise);
    }

    @Override
    protected UserAnswer getUserAnswer(int position) {
        if (exercise == null) {
            return null;
        }
        return getExerciseController().getUserAnswer(position);
    }

    @Override
    protected boolean isAnalysisVisible() {
        return true;
    }

    @Override
    protected boolean isSimpleMode() {
        return false;
    }

    @Override
    protected Exercise getExercise() {
        return exercise;
    }

    @Override
    protected QuestionWithSolution processSolution(int questionIndex, QuestionWithSolution qws) {
        // Only questions whose id is a key in the writing map get an analysis attached; all others
        // pass through unchanged.
        int questionId = qws.getId();
        // 设置作文解析信息
        if (writingAnalysisMap.containsKey(questionId)) {
            WritingAnalysis writingAnalysis = writingAnalysisMap.get(questionId);
            qws.setWritingAnalysis(writingAnalysis);
        }
        return qws;
    }

    /**
     * Returns null while no exercise is loaded; otherwise it builds the controller once, according
     * to mode, and calls init before first use.
     */
    private ExerciseWrapper getExerciseController() {
        if (exerciseController == null) {
            if (exercise == null) {
                return null;
            }
            if (mode == 1) {
                exerciseController = new ReportExerciseController(exercise, exerciseReport);
            } else {
                exerciseController = new ExerciseWrapper(exercise);
            }
            exerciseController.init();
        }
        return exerciseController;
    }

    private ViewGroup getAnswerCardContainer() {
        return findViewById(R.id.solution_answer_card_container);
    }

    private void showAnswerCardFragment() {
        // Adds the card only when no fragment with its class-name tag exists, so repeated taps do
        // not stack cards; commitAllowingStateLoss lets the commit go through even after state has
        // been saved.
        Fragment cardFragment = getSupportFragmentManager().findFragmentByTag(SolutionAnswerCardFragment.class.getSimpleName());
        if (cardFragment == null) {
            cardFragment = new SolutionAnswerCardFragment();
            answerCardListener.attach((SolutionAnswerCardFragment) cardFragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.solution_answer_card_container,
                    cardFragment,
                    SolutionAnswerCardFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the fragment tagged with the class's simple name, with a fade-out animation on exit.
     */
    private void showFragmentByClass(Class fragmentClass) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exercise_fade_out, 0, 0);
        transaction.remove(getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName()));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Its cancel broadcast is the one onBroadcast matches in order to stop loading and close the
     * screen.
     */
    public static class LoadingSolutionDialog extends ProgressDialogFragment {
    }

    private AnswerItem.SolutionItemData getQuestionState(int index) {
        if (answerItems == null) {
            initAnswerItems();
        }
        // The marked flag is re-read on every call, so favorites toggled later appear on the card.
        boolean isMarked = isMarked(index);
        answerItems[index].setMarked(isMarked);
        return answerItems[index];
    }

    /**
     * Creates one item per question id, holding its original index. Non-writing questions get
     * state 11. Writing questions read the report answer at their original index: no answer or an
     * unanswered status gives 10, correct gives 1, a marked status gives 5, and anything else
     * gives -1.
     */
    private AnswerItem.SolutionItemData[] initAnswerItems() {
        answerItems = new AnswerItem.SolutionItemData[getExerciseController().getQuestionIds().length];
        for (int i = 0; i < answerItems.length; i++) {
            int questionIndex = getQuestionIndex(i);
            answerItems[i] = new AnswerItem.SolutionItemData(questionIndex);
            int questionType = getQuestionType(i);
            int answerItemState;
            if (!QuestionTypeUtils.isWriting(questionType)) {
                answerItemState = 11;
            } else {
                // An empty answer array yields null, which falls into the unanswered branch.
                AnswerReport answerReport = CollectionUtils.isEmpty(exerciseReport.getAnswers()) ? null : exerciseReport.getAnswers()[questionIndex];
                if (answerReport == null || AnswerFormatter.isUnanswered(answerReport.getStatus())) {
                    answerItemState = 10;
                } else if (answerReport.isCorrect()) {
                    answerItemState = 1;
                } else if (AnswerFormatter.isMarked(answerReport.getStatus())) {
                    answerItemState = 5;
                } else {
                    answerItemState = -1;
                }
            }
            answerItems[i].setStatus(answerItemState);
        }
        return answerItems;
    }

    private int getQuestionType(int position) {
        // With no writing flags every question has type 0; otherwise the type is the flag at the
        // question's original index.
        if (CollectionUtils.isEmpty(writingFlags)) {
            return 0;
        } else {
            int questionIndex = getQuestionIndex(position);
            return writingFlags[questionIndex];
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.solution_activity_with_action_bar;
    }
}
