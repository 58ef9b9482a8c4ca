/*
 * Runs an exercise session: it loads the exercise and its questions through a loader, then pages
 * through them in a ViewPager whose last page is an answer card. It records each answer's value,
 * mark and time spent, and submits the result. Question pages, the paged answer card, a second
 * answer card shown over the pager, and the question bar all reach the shared exercise, questions
 * and answers only through the delegate objects held as fields; onCreate re-attaches those
 * delegates to restored fragments. Time is credited by updateAnswerTime from lastAnswerTime, which
 * page changes, answer edits, marks, the chapter dialog and onPause all advance. A chain of hint
 * dialogs runs after loading and on each page change, and dialog broadcasts carry it to its next
 * step.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.misc.FbFragmentPagerAdapter;
import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.common.util.UnitUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.SubmitExerciseApi;
import com.vallenix.android.servant.api.UpdateExerciseApi;
import com.vallenix.android.servant.broadcast.intent.UpdateAnswerIntent;
import com.vallenix.android.servant.broadcast.intent.UpdateExerciseIntent;
import com.vallenix.android.servant.broadcast.intent.UpdateUserIntent;
import com.vallenix.android.servant.data.Answer;
import com.vallenix.android.servant.data.Chapter;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.data.ExerciseReport;
import com.vallenix.android.servant.data.Question;
import com.vallenix.android.servant.delegate.view.AnswerCardFragmentDelegate;
import com.vallenix.android.servant.delegate.view.QuestionBarDelegate;
import com.vallenix.android.servant.delegate.view.QuestionFragmentDelegate;
import com.vallenix.android.servant.fragment.AnswerCardFragment;
import com.vallenix.android.servant.fragment.BaseFragment;
import com.vallenix.android.servant.fragment.QuestionFragment;
import com.vallenix.android.servant.fragment.TipFragment;
import com.vallenix.android.servant.fragment.TipMultichoiceFragment;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.servant.fragment.dialog.FullscreenDialogFragment;
import com.vallenix.android.servant.fragment.dialog.GrayStyleAlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.bar.QuestionBar;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class QuestionActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {
    /**
     * Key prefix for saving pager fragments; the page position is appended, so with 10 questions
     * the keys end in 0 to 9 for question pages and 10 for the paged answer card.
     */
    private static final String BUNDLE_FRAGMENT_PAGER_PREFIX = "state-fragment-pager-";
    /**
     * Key for the overlay answer card, which is found by its class simple name tag rather than by
     * a page tag.
     */
    private static final String BUNDLE_ANSWER_CARD_FRAGMENT = "state-answer-card-fragment";

    /**
     * Read from the launching intent's "exerciseId" extra, defaulting to 0; used by the loader and
     * to open the report after submitting.
     */
    private int exerciseId;
    /**
     * Null until the loader delivers it or onCreate restores it; while null, InnerAdapter reports
     * zero pages.
     */
    private List<Question> questions;
    private Exercise exercise;

    /**
     * Page whose time is credited on the next page change; it can equal questions.size() while the
     * answer card is showing.
     */
    private int lastPosition;
    /**
     * Wall-clock millis from which the next time credit is measured; 0 means unset, and
     * updateAnswerTime then starts from now, crediting nothing.
     */
    private long lastAnswerTime;

    /**
     * Delegate for the answer card laid over the pager from the question bar; it forwards data and
     * commit to answerCardFragmentDelegate so both cards show the same exercise, and handles back
     * itself by removing its own fragment.
     */
    private AnswerCardFragmentDelegate singleAnswerCardDelegate = new AnswerCardFragmentDelegate() {

        @Override
        public void onQuestionClicked(int questionIndex) {
            QuestionActivity.this.onBackPressed();
            viewPager().setCurrentItem(questionIndex);
        }

        @Override
        public void onDettach() {
        }

        @Override
        public void onCommitButtonClicked() {
            answerCardFragmentDelegate.onCommitButtonClicked();
        }

        @Override
        public void onAttach() {
            AnimUtils.performViewInAnimation(containerSingleAnswerCard(), 1);
        }

        @Override
        public Chapter[] getChapters() {
            return answerCardFragmentDelegate.getChapters();
        }

        @Override
        public Answer getAnswer(int questionIndex) {
            return answerCardFragmentDelegate.getAnswer(questionIndex);
        }

        @Override
        public Exercise getExercise() {
            return answerCardFragmentDelegate.getExercise();
        }

        @Override
        public boolean onBackPressed() {
            // Removes the overlay card with a top-down exit animation and returns true, unlike the
            // paged card's delegate, which returns false.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(0, R.anim.view_out_top_down, 0, 0);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(AnswerCardFragment.class.getSimpleName());
            ft.remove(fragment);
            ft.commit();
            return true;
        }

        @Override
        public boolean showTitleBar() {
            return true;
        }
    };

    /**
     * Delegate for the answer card that is the pager's last page; it owns the commit decision and
     * creates missing answers when they are read.
     */
    private AnswerCardFragmentDelegate answerCardFragmentDelegate = new AnswerCardFragmentDelegate() {

        @Override
        public void onQuestionClicked(int questionIndex) {
            viewPager().setCurrentItem(questionIndex);
        }

        @Override
        public void onCommitButtonClicked() {
            // A fully answered exercise is submitted at once; otherwise
            // SubmitExerciseConfirmDialog is shown, and its button broadcast reaches
            // doCommitExercise through onBroadcast.
            if (exercise.isAllQuestionsDone()) {
                doCommitExercise();
            } else {
                mContextDelegate.showDialog(SubmitExerciseConfirmDialog.class);
            }
        }

        @Override
        public Chapter[] getChapters() {
            return exercise.getSheet().getChapters();
        }

        @Override
        public Answer getAnswer(int questionIndex) {
            // Reading through getOrCreateAnswer stores a new empty Answer in the exercise for any
            // index that has none yet.
            return getOrCreateAnswer(questionIndex);
        }

        @Override
        public void onAttach() {
        }

        @Override
        public void onDettach() {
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
        public boolean showTitleBar() {
            return false;
        }
    };

    /**
     * Delegate shared by every question page; pages fetch their Question and the exercise by index
     * and report edits back here.
     */
    private QuestionFragmentDelegate questionFragmentDelegate = new QuestionFragmentDelegate() {

        @Override
        public void onSingleOptionClicked() {
            // Selecting a single-choice option advances to the next page, which can be the answer
            // card.
            showNextPage();
        }

        @Override
        public void onBlankAreaClicked() {
            toggleTopView();
        }

        @Override
        public void onAnswerChanged(int questionIndex, int[] answers) {
            updateAnswer(questionIndex, answers);
        }

        @Override
        public Question getQuestion(int questionIndex) {
            return questions.get(questionIndex);
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }
    };

    private QuestionBarDelegate questionBarDelegate = new QuestionBarDelegate() {

        @Override
        public void onMarkClicked() {
            // Marks the question on the page currently shown.
            int questionIndex = currentQuestionIndex();
            changeQuestionMarkStatus(questionIndex);
        }

        @Override
        public void onAnswerCardClicked() {
            showSingleAnswerCard();
        }
    };

    /**
     * Delegate for the multiple-choice tip laid over the content; back removes it with the same
     * top-down animation the overlay card uses.
     */
    private TipFragment.TipFragmentDelegate tipFragmentDelegate = new TipFragment.TipFragmentDelegate() {
        @Override
        public void onDetach() {

        }

        @Override
        public void onAttach() {
            AnimUtils.performViewInAnimation(containerTip(), 3);
        }

        @Override
        public boolean onBackPressed() {
            UIUtils.removeFragmentWithAnimation(TipFragment.class.getSimpleName(), R.anim.view_out_top_down);
            return true;
        }
    };

    /**
     * Steps of the hint chain in checkDialogState, run from 0 upward: quick-exercise tip,
     * short-sheet notice, chapter intro, multiple-choice tip.
     */
    private static final int STATE_DIALOG_MULTI = 3;
    private static final int STATE_DIALOG_CHAPTER = 2;
    private static final int STATE_DIALOG_CHECK_LESS_THAN_15 = 1;
    private static final int STATE_DIALOG_TIP = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        exerciseId = getIntent().getIntExtra("exerciseId", 0);
        // Binds the question bar before loading starts, so onLoaded can render it.
        initView();
        // The loader callback reads and writes questions through getData and saveData; the restore
        // below fills the fields from the saved bundle.
        initLoader(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the page whose time is still owed, so crediting resumes on the page that
            // was showing.
            if (savedInstanceState.containsKey("lastPosition")) {
                lastPosition = savedInstanceState.getInt("lastPosition");
            }
            if (savedInstanceState.containsKey("exercise")) {
                String json = savedInstanceState.getString("exercise");
                try {
                    // A parse failure is only logged and leaves exercise null.
                    exercise = JsonMapper.parseJsonObject(json, Exercise.class);
                } catch (JsonException e) {
                    L.e(this, e);
                }
            }
            if (savedInstanceState.containsKey("questionList")) {
                String json = savedInstanceState.getString("questionList");
                // Questions are rebuilt from the saved JSON instead of being fetched again.
                Question[] array = (Question[]) JsonMapper.jsonToArray(json, Question.class);
                questions = CollectionUtils.arrayToList(array);
                try {
                    // Fragments the framework recreates carry no delegate, so each saved page
                    // fragment, found under the prefix plus its position, is handed the shared
                    // delegate again.
                    int i = 0;
                    for (; i < questions.size(); i++) {
                        QuestionFragment questionFragment = (QuestionFragment) getSupportFragmentManager().getFragment
                                (savedInstanceState, BUNDLE_FRAGMENT_PAGER_PREFIX + i);
                        if (questionFragment != null) {
                            questionFragmentDelegate.delegate(questionFragment);
                        }
                    }
                    AnswerCardFragment answerCardFragment = (AnswerCardFragment) getSupportFragmentManager()
                            .getFragment(savedInstanceState, BUNDLE_FRAGMENT_PAGER_PREFIX + questions.size());
                    if (answerCardFragment != null) {
                        answerCardFragmentDelegate.delegate(answerCardFragment);
                    }
                    AnswerCardFragment singleAnswerCardFragment = (AnswerCardFragment) getSupportFragmentManager()
                            .getFragment(savedInstanceState, BUNDLE_ANSWER_CARD_FRAGMENT);
                    if (singleAnswerCardFragment != null) {
                        singleAnswerCardDelegate.delegate(singleAnswerCardFragment);
                    }
                } catch (Throwable e) {
                    L.e(this, e);
                }
            }
        }
    }

    private void initView() {
        questionBarDelegate.delegate(questionBar());
    }

    private void initLoader(final Bundle state) {
        // Loader id 0 shows LoadingQuestionDialog while it works; cancelling that dialog finishes
        // the activity through onBroadcast.
        getSupportLoaderManager().initLoader(0, state, new FbLoaderCallback<List<Question>>() {

            @Override
            public FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            public Class<? extends FbProgressDialogFragment> getDialogClass() {
                return LoadingQuestionDialog.class;
            }

            @Override
            public List<Question> innerLoadData() throws Exception {
                // Sets exercise as a side effect, then loads the questions in the order of the
                // sheet's question ids, so page i, question i and answer index i line up.
                exercise = getQuestionLogic().getExercise(exerciseId, true);
                int[] questionIds = exercise.getSheet().getQuestionIds();
                return getQuestionLogic().getQuestions(questionIds, true);
            }

            @Override
            public List<Question> getData() {
                return questions;
            }

            @Override
            public void saveData(List<Question> data) {
                questions = data;
            }

            @Override
            public void onLoaded() {
                viewPager().setAdapter(new InnerAdapter());
                // Opens at the first question whose answer is not done; if all are done the
                // current item and lastPosition stay as they were. Every index checked gets an
                // Answer created if it had none.
                for (int i = 0; i < questions.size(); i++) {
                    if (!getOrCreateAnswer(i).isDone()) {
                        viewPager().setCurrentItem(i);
                        lastPosition = i;
                        break;
                    }
                }
                updateQuestionBar();
                viewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(final int position) {
                        // The question bar and its shadow are hidden on every page change.
                        hideTopPanel();
                        // Credits the time since lastAnswerTime to the page being left. An index
                        // of questions.size() or more is the answer card, which has no answer.
                        // This runs here on the UI thread, where the answers and their time are
                        // changed everywhere else, and before the dialog chain reads them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (lastPosition != position) {
                                    if (lastPosition < questions.size()) {
                                        Answer answer = getOrCreateAnswer(lastPosition);
                                        updateAnswerTime(answer, exercise);
                                    }
                                    lastPosition = position;
                                }
                            }
                        });
                        // Each page change restarts the hint chain at its first step; a step whose
                        // condition no longer holds falls through to the next one.
                        checkDialogState(STATE_DIALOG_TIP);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                checkDialogState(STATE_DIALOG_TIP);
                // Keeps a start time already set by onResume; only an unset value is initialised
                // here.
                if (lastAnswerTime == 0L) {
                    lastAnswerTime = System.currentTimeMillis();
                }
            }
        });
    }

    // Shows the hint dialogs in turn; a step that shows nothing falls through to the next one.
    private void checkDialogState(int dialogState) {
        // A step returns false when it showed nothing. A step that shows a dialog ends the chain
        // here, and onBroadcast resumes it at the following step when that dialog is cancelled or
        // its button pressed.
        if (dialogState == STATE_DIALOG_TIP) {
            if (!showTipQuickExercise()) {
                checkDialogState(STATE_DIALOG_CHECK_LESS_THAN_15);
            }
        } else if (dialogState == STATE_DIALOG_CHECK_LESS_THAN_15) {
            if (!showLessThan15Dialog()) {
                checkDialogState(STATE_DIALOG_CHAPTER);
            }
        } else if (dialogState == STATE_DIALOG_CHAPTER) {
            if (!showChapterDialogIfNecessary()) {
                checkDialogState(STATE_DIALOG_MULTI);
            }
        } else if (dialogState == STATE_DIALOG_MULTI) {
            // Last step, so its result is not needed.
            showMultiChoiceTipIfNecessary();
        }
    }

    private boolean showTipQuickExercise() {
        // The flag is set before the dialog is shown, so the tip is skipped on later runs while
        // isQuickExerciseTipShowed returns true.
        if (!getCommonLogic().isQuickExerciseTipShowed()) {
            getCommonLogic().setQuickExerciseTipShowed();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.tip_quick_exercise_title));
            bundle.putString("desc", getString(R.string.tip_quick_exercise));
            mContextDelegate.showDialog(TipQuickExerciseDialog.class, bundle);
            return true;
        }
        return false;
    }

    private boolean showLessThan15Dialog() {
        // Applies only to sheet type 3 with fewer than 15 questions, none answered, on the first
        // page. For example, 12 questions on page 0 show it, but once any question is answered it
        // no longer appears.
        if (exercise.getSheet().getType() == 3
                && exercise.getSheet().getQuestionCount() < 15 && !exercise.isAnyQuestionDone()
                && viewPager().getCurrentItem() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("questionCount", exercise.getSheet().getQuestionCount());
            mContextDelegate.showDialog(LessThan15Dialog.class, bundle);
            return true;
        }
        return false;
    }

    private void showMultiChoiceTipIfNecessary() {
        // Shown only while the multiple-choice tip flag is unset and questions are loaded.
        if (!getCommonLogic().isQuestionTipShowed() && questions != null) {
            int index = viewPager().getCurrentItem();
            // With 10 questions, pages 0 to 8 qualify; page 9 and the answer card at 10 do not.
            if (index < questions.size() - 1) {
                Question question = questions.get(index);
                if (question.isMultiChoice()) {
                    TipFragment tipFragment = new TipMultichoiceFragment();
                    tipFragmentDelegate.delegate(tipFragment);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(containerTip().getId(), tipFragment, TipFragment.class.getSimpleName());
                    // commitAllowingStateLoss lets the tip be added even after state has been
                    // saved, at the risk that the add is not restored.
                    ft.commitAllowingStateLoss();
                    // The flag is set only when a tip was actually added.
                    getCommonLogic().setQuestionTipShowed();
                }
            }
        }
    }

    // Shows the chapter intro when the current question's chapter has no time spent on it yet.
    private boolean showChapterDialogIfNecessary() {
        int exerciseType = exercise.getSheet().getType();
        // Chapter intros exist only for sheet types 1 and 2.
        if (exerciseType == 1 || exerciseType == 2) {
            int questionIndex = viewPager().getCurrentItem();
            // Chapters cover consecutive index ranges. For example, chapters of 5 and 8 questions
            // cover 0-4 and 5-12, so index 7 falls in the second, with start 5 and end 12.
            int i = 0;
            for (Chapter chapter : exercise.getSheet().getChapters()) {
                int start = i;
                int end = chapter.getQuestionCount() + i - 1;
                if (start <= questionIndex && questionIndex <= end) {
                    boolean show = true;
                    // The loop stops at the first answer with recorded time; show stays true only
                    // if every answer in the range is missing or has time 0.
                    for (int j = start; show && j <= end; j++) {
                        Answer answer = exercise.getAnswers().get(j);
                        if (answer != null && answer.getTime() != 0) {
                            show = false;
                        } else {
                            show = true;
                        }
                    }
                    if (show) {
                        Bundle bundle = new Bundle();
                        // The title gets one-based bounds, 6 and 13 for the range 5-12.
                        bundle.putString("title", getString(R.string.chapter_dialog_title, chapter.getName(), start + 1, end + 1));
                        bundle.putString("desc", chapter.getDesc());
                        mContextDelegate.showDialog(ChapterDialog.class, bundle);
                        Answer answer = getOrCreateAnswer(questionIndex);
                        // Credits time to the current answer, so once that credit is non-zero the
                        // intro is not shown again for this chapter.
                        updateAnswerTime(answer, exercise);
                        return true;
                    }
                }
                i += chapter.getQuestionCount();
            }
        }
        return false;
    }

    private void hideTopPanel() {
        UIUtils.hideViewWithAlphaAnim(questionBar());
        UIUtils.hideViewWithAlphaAnim(findViewById(R.id.bar_shadow));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock on resume so time spent away is not credited.
        lastAnswerTime = System.currentTimeMillis();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastPosition", lastPosition);
        if (questions != null) {
            // Questions are saved as JSON so onCreate can rebuild them without the loader; page
            // fragments are stored under the prefix plus their position.
            String questionsJson = JsonMapper.arrayToJson(questions.toArray(new Question[0]),
                    Question.class).toString();
            outState.putString("questionList", questionsJson);
            for (int i = 0; i < questions.size(); i++) {
                // Only pages the pager currently holds have a fragment; the others are skipped and
                // rebuilt later by getItem.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag
                        (FbFragmentPagerAdapter.getPageTag(viewPager(), i));
                if (fragment != null) {
                    getSupportFragmentManager().putFragment(outState, BUNDLE_FRAGMENT_PAGER_PREFIX + i, fragment);
                }
            }

            Fragment answerCardFragment = getSupportFragmentManager().findFragmentByTag(FbFragmentPagerAdapter
                    .getPageTag(viewPager(), questions.size()));
            if (answerCardFragment != null) {
                getSupportFragmentManager().putFragment(outState,
                        BUNDLE_FRAGMENT_PAGER_PREFIX + questions.size(), answerCardFragment);
            }
        }
        // The overlay card is saved whether or not questions exist.
        Fragment answerCardFragment = getSupportFragmentManager()
                .findFragmentByTag(AnswerCardFragment.class.getSimpleName());
        if (answerCardFragment != null) {
            getSupportFragmentManager().putFragment(outState, BUNDLE_ANSWER_CARD_FRAGMENT, answerCardFragment);
        }
        if (exercise != null) {
            outState.putString("exercise", exercise.writeJson());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Credits the current page before saving; the answer card page is skipped because it has
        // no answer.
        if (questions != null) {
            int index = viewPager().getCurrentItem();
            if (index < questions.size()) {
                Answer answer = getOrCreateAnswer(index);
                updateAnswerTime(answer, exercise);
            }
        }
        // Uploads only an unsubmitted exercise with at least one answered question. The local
        // broadcast goes out immediately without waiting for the upload, and a failed upload is
        // only logged.
        if (exercise != null && !exercise.isSubmmited() && exercise.isAnyQuestionDone()) {
            new UpdateExerciseApi(exercise) {
                @Override
                protected void onSuccess(Void result) {
                    mContextDelegate.sendLocalBroadcast(new UpdateUserIntent());
                }

                @Override
                protected void onFailed(ApiException exception) {
                    L.e(this, exception);
                }
            }.call(null);
            mContextDelegate.sendLocalBroadcast(new UpdateExerciseIntent(exercise));
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Listens for dialog cancels, dialog button clicks and answer updates; the last is sent by
        // updateAnswer and changeQuestionMarkStatus.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("update.answer", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, CommitExerciseDialog.class)) {
                // Dismissing the submit progress dialog calls cancelRequests.
                cancelRequests();
            } else if (broadcast.match(this, LoadingQuestionDialog.class)) {
                finish();
            } else if (broadcast.match(this, TipQuickExerciseDialog.class)) {
                // Dismissing a hint dialog resumes the chain at the step after it.
                checkDialogState(STATE_DIALOG_CHECK_LESS_THAN_15);
            } else if (broadcast.match(this, ChapterDialog.class)) {
                checkDialogState(STATE_DIALOG_MULTI);
            } else if (broadcast.match(this, LessThan15Dialog.class)) {
                checkDialogState(STATE_DIALOG_CHAPTER);
            }
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            if (broadcast.match(this, SubmitExerciseConfirmDialog.class)) {
                doCommitExercise();
            } else if (broadcast.match(this, LessThan15Dialog.class)) {
                checkDialogState(STATE_DIALOG_CHAPTER);
            }
        } else if (intent.getAction().equals("update.answer")) {
            updateQuestionBar();
        }
    }

    private QuestionBar questionBar() {
        return (QuestionBar) findViewById(R.id.bar_question);
    }

    private ViewGroup containerSingleAnswerCard() {
        return (ViewGroup) findViewById(R.id.container_single_answer_card);
    }

    /**
     * Views are looked up on each call rather than cached.
     */
    private ViewPager viewPager() {
        return (ViewPager) findViewById(R.id.pager);
    }

    private void showNextPage() {
        int current = viewPager().getCurrentItem();
        int count = viewPager().getAdapter().getCount();
        // On the last page, the answer card, nothing happens.
        if (current < count - 1) {
            viewPager().setCurrentItem(current + 1, true);
        }
    }

    private int currentQuestionIndex() {
        return viewPager().getCurrentItem();
    }

    private void updateQuestionBar() {
        // Only a visible bar is refreshed, and toggleTopView refreshes it again when it shows the
        // bar. The index check skips the answer card page.
        if (questionBar().getVisibility() == View.VISIBLE) {
            int questionIndex = currentQuestionIndex();
            if (questionIndex >= 0 && questionIndex < questions.size()) {
                Answer answer = getOrCreateAnswer(currentQuestionIndex());
                // Passes the exercise's total time multiplied by 1000 to UnitUtils.getMinutes for
                // display.
                questionBar().render(answer.isMarked(), UnitUtils.getMinutes(exercise.getTotalTime() * 1000));
            }
        }
    }

    /**
     * Adds the seconds since lastAnswerTime to the answer and moves lastAnswerTime to now, so no
     * span is counted twice. For example, a start of 10000 and a now of 42500 add
     * UnitUtils.getSeconds(32500). The updated time is then offset by the common logic's time
     * delta, and the exercise is saved locally on every call.
     */
    private void updateAnswerTime(Answer answer, Exercise exercise) {
        // An unset start is set to now, making the credited span about zero.
        if (lastAnswerTime == 0L) {
            lastAnswerTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        answer.setTime(answer.getTime() + UnitUtils.getSeconds(now - lastAnswerTime));
        lastAnswerTime = now;
        exercise.setUpdatedTime(getCommonLogic().getTimeDelta() + now);
        getQuestionLogic().saveExercise(exercise, false);
    }

    private void updateAnswer(int questionIndex, int[] answers) {
        Answer answer = getOrCreateAnswer(questionIndex);
        // Stores the selected option indexes as comma-joined text, so {0, 2} becomes "0,2".
        answer.setValue(CollectionUtils.join(answers, ","));
        // An answer given after total time passes the sheet's time limit is flagged overtime;
        // nothing here clears the flag.
        if (exercise.getTotalTime() > exercise.getSheet().getTime()) {
            answer.setOverTime(true);
        }
        updateAnswerTime(answer, exercise);
        // Uses the sync send, which reaches this activity's onBroadcast and refreshes the question
        // bar.
        mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent(questionIndex));
    }

    /**
     * Answers live in the exercise's map keyed by question index. A missing entry is created with
     * the question id, the index and zero time, then stored, so later calls return the same
     * object. The index must be within questions.
     */
    private Answer getOrCreateAnswer(int questionIndex) {
        Answer answer = exercise.getAnswers().get(questionIndex);
        if (answer == null) {
            answer = new Answer();
            Question question = questions.get(questionIndex);
            exercise.getAnswers().put(questionIndex, answer);
            answer.setQuestionId(question.getId());
            answer.setQuestionIndex(questionIndex);
            answer.setTime(0);
        }
        return answer;
    }

    private void toggleTopView() {
        // toggle returns whether the bar is now shown; the shadow follows it, and the bar is
        // refreshed when shown.
        boolean isShow = questionBar().toggle();
        if (!isShow) {
            UIUtils.hideViewWithAlphaAnim(findViewById(R.id.bar_shadow));
        } else {
            UIUtils.showViewWithAlphaAnim(findViewById(R.id.bar_shadow));
            updateQuestionBar();
        }
    }

    private void doCommitExercise() {
        // Keeps the original status so a failed submit restores it and a retry starts from the
        // same state.
        final int originStatus = exercise.getStatus();
        // Status 1 is set when every question is done, and 2 otherwise.
        if (exercise.isAllQuestionsDone()) {
            exercise.setStatus(1);
        } else {
            exercise.setStatus(2);
        }
        mContextDelegate.showDialog(CommitExerciseDialog.class);
        new SubmitExerciseApi(exercise) {
            @Override
            protected void onSuccess(ExerciseReport result) {
                // On success the report is stored, the report screen opened, listeners told of the
                // exercise change, and this activity finished.
                getQuestionLogic().saveExerciseReport(result);
                ActivityUtils.toReport(QuestionActivity.this, exerciseId);
                mContextDelegate.sendLocalBroadcast(new UpdateExerciseIntent(exercise));
                finish();
            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, exception);
                exercise.setStatus(originStatus);
            }

            @Override
            protected void onFinish() {
                // The progress dialog is dismissed here rather than in onSuccess or onFailed.
                mContextDelegate.dismissDialog(CommitExerciseDialog.class);
            }
        }.call(this);
    }

    private void changeQuestionMarkStatus(int questionIndex) {
        Answer answer = getOrCreateAnswer(questionIndex);
        if (answer.isMarked()) {
            answer.setMarked(false);
        } else {
            answer.setMarked(true);
        }
        // Marking also credits elapsed time and saves the exercise.
        updateAnswerTime(answer, exercise);
        mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent(questionIndex));
    }

    private void showSingleAnswerCard() {
        // The tag check stops repeated taps from adding a second overlay card.
        if (getSupportFragmentManager().findFragmentByTag(AnswerCardFragment.class.getSimpleName()) == null) {
            AnswerCardFragment fragment = new AnswerCardFragment();
            singleAnswerCardDelegate.delegate(fragment);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container_single_answer_card, fragment, AnswerCardFragment.class.getSimpleName());
            ft.commit();
        }
    }

    private ViewGroup containerTip() {
        return (ViewGroup) findViewById(R.id.container_tip);
    }

    /**
     * Dialog classes are matched by class in onBroadcast to decide how the flow continues.
     */
    public static class LoadingQuestionDialog extends FullscreenDialogFragment {
    }

    public static class CommitExerciseDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.sending_answers);
        }
    }

    public static class SubmitExerciseConfirmDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.alert_submit_exercise_message);
        }
    }

    public static class LessThan15Dialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            // Reads the count put in the arguments by showLessThan15Dialog.
            int questionCount = getArguments().getInt("questionCount");
            return getString(R.string.less_than_15_dialog, questionCount);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public static class ChapterDialog extends GrayStyleAlertDialogFragment {
    }

    public static class TipQuickExerciseDialog extends GrayStyleAlertDialogFragment {
    }

    /**
     * Pager adapter with questions.size() + 1 pages: one QuestionFragment per question, then the
     * answer card.
     */
    private class InnerAdapter extends FbFragmentPagerAdapter {

        public InnerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // With 10 questions the count is 11, so pages 0-9 are questions and page 10 is the
            // answer card.
            if (position == getCount() - 1) {
                AnswerCardFragment answerCardFragment = new AnswerCardFragment();
                fragment = answerCardFragment;
                answerCardFragmentDelegate.delegate(answerCardFragment);
            } else {
                QuestionFragment questionFragment = new QuestionFragment();
                fragment = questionFragment;
                Bundle arguments = new Bundle();
                // The page uses this index to fetch its Question through the delegate.
                arguments.putInt("questionIndex", position);
                questionFragment.setArguments(arguments);
                questionFragmentDelegate.delegate(questionFragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return questions == null ? 0 : questions.size() + 1;
        }
    }
}
