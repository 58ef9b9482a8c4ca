/*
 * Shows the report of one submitted exercise, whose id comes from the intent, in a fragment added
 * over the content area with no layout of its own. Cached question types, exercise and report are
 * read from local storage first. Saved-instance JSON takes precedence over the cached exercise and
 * report. A loader then fetches all three, and once loading finishes it adds one report fragment
 * chosen by the sheet type and app config. The fragment gets its data and click handling through
 * reportDelegate, which builds per-question answer data lazily. Cancelling the loading dialog
 * finishes the activity.
 */
package com.vallenix.android.servant.activity.question;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.data.question.report.AnswerReport;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.fragment.ExerciseReportPaperFragment;
import com.vallenix.android.servant.fragment.ExerciseReportQuickFragment;
import com.vallenix.android.servant.fragment.GZExerciseReportFragment;
import com.vallenix.android.servant.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.servant.fragment.base.BaseReportFragment;
import com.vallenix.android.servant.logic.ExerciseWrapper;
import com.vallenix.android.servant.ui.question.AnswerItem;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.ExerciseUtils;
import com.vallenix.android.servant.util.QuestionUtils;
import com.vallenix.android.servant.util.UniAnswerUtils;

/**
 * handle report logic.
 * handle report appearance with {@link BaseExerciseReportFragment}.
 * no layout.
 */
public class ReportActivity extends BaseCourseActivity implements BroadcastConfig.BroadcastCallback {
    /**
     * Built once on first request by buildAnswerItemDatas and indexed by browse index; only the
     * collect mark is refreshed on later reads.
     */
    private AnswerItem.AnswerItemSolutionData[] answerItemDatas;
    private int[] questionTypes;
    private Exercise exercise;
    private ExerciseReport report;
    private ExerciseWrapper exerciseWrapper;
    private int exerciseId;
    /**
     * Set whenever a report fragment is created or reattached, and passed with every click
     * statistic from the delegate.
     */
    private boolean isPaper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d(this, "enter report");

        // A missing extra leaves the id at 0.
        exerciseId = getIntent().getIntExtra("exerciseId", 0);
        // Cached data is read before the loader is set up, so the loader's getData can hand back a
        // report that is already complete.
        prepareData(savedInstanceState);
        initLoader(savedInstanceState);
    }

    private void prepareData(Bundle savedInstanceState) {
        questionTypes =
            getQuestionLogic().getExerciseQuestionTypeFromLocal(getCourseId(), exerciseId);
        exercise = getQuestionLogic().getSubmittedExerciseFromLocal(getCourseId(), exerciseId);
        report = getQuestionLogic().getExerciseReportFromLocal(getCourseId(), exerciseId);
        // Only the exercise and report come from the saved state; question types are always read
        // from local storage above. A parse failure is logged and the activity finishes.
        if (savedInstanceState != null && savedInstanceState.containsKey("exercise")) {
            try {
                exercise =
                    JsonMapper.parseJsonObject(savedInstanceState.getString("exercise"),
                        Exercise.class);
                report =
                    JsonMapper.parseJsonObject(savedInstanceState.getString("exerciseReport"),
                        ExerciseReport.class);
            } catch (Exception e) {
                L.e(this, e);
                finish();
            }
        }
    }

    private boolean isAllDataPrepared() {
        // The report counts as ready only when all three pieces are present; a cached report alone
        // is not enough.
        return questionTypes != null && exercise != null && report != null;
    }

    protected com.vallenix.android.servant.logic.QuestionLogic getQuestionLogic() {
        return com.vallenix.android.servant.logic.QuestionLogic.getInstance();
    }

    /** A report fragment the fragment manager brings back (after the screen was recreated) gets its delegate again. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // No saved state is passed; the fragment's class alone decides the delegate wiring and
        // isPaper.
        onRestoreFragmentState(fragment, null);
    }

    public void onRestoreFragmentState(Fragment fragment, Bundle savedInstanceState) {
        // Other fragment types are ignored, so isPaper changes only for report fragments.
        if (fragment instanceof BaseExerciseReportFragment) {
            reportDelegate.delegate((BaseExerciseReportFragment) fragment);
            isPaper = fragment instanceof ExerciseReportPaperFragment;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are written only when both exist, which matches prepareData reading the
        // report whenever the exercise key is present.
        if (exercise != null && report != null) {
            outState.putString("exercise", exercise.writeJson());
            outState.putString("exerciseReport", report.writeJson());
        }
    }

    private void initLoader(Bundle savedInstanceState) {
        getSupportLoaderManager().initLoader(6,
            savedInstanceState, new FbLoaderCallback<ExerciseReport>() {
                @Override
                protected ExerciseReport innerLoadData() throws Exception {
                    // Runs off the main thread in the loader. It refreshes questionTypes and
                    // exercise as side effects, and the returned report is stored through
                    // saveData.
                    questionTypes =
                        getQuestionLogic().getExerciseQuestionType(getCourseId(), exerciseId);
                    exercise = getQuestionLogic().getSubmittedExercise(getCourseId(), exerciseId);
                    return getQuestionLogic().getExerciseReport(getCourseId(), exerciseId);
                }

                @Override
                protected FbContextDelegate getContextDelegate() {
                    return mContextDelegate;
                }

                @Override
                protected Class<? extends FbDialogFragment> getDialogClass() {
                    return BaseReportFragment.LoadingReportDialog.class;
                }

                @Override
                protected void saveData(ExerciseReport data) {
                    report = data;
                }

                @Override
                protected ExerciseReport getData() {
                    // Returning null whenever any of the three pieces is missing keeps a partial
                    // cache from being treated as loaded data.
                    return isAllDataPrepared() ? report : null;
                }

                @Override
                protected void onLoaded() {
                    // The lookup uses the same tag the fragment is added with below, so a fragment
                    // that is already present is reused instead of being added a second time.
                    BaseExerciseReportFragment reportFragment =
                        (BaseExerciseReportFragment) getSupportFragmentManager()
                            .findFragmentByTag(BaseExerciseReportFragment.class.getSimpleName());
                    // The tag lookup stops a second report fragment being added when one already
                    // exists. In that case isPaper was already set when the fragment was attached.
                    if (reportFragment == null) {
                        // A paper-type sheet gets the paper fragment; otherwise the app config
                        // flag selects between the other two fragments, and isPaper is false for
                        // both.
                        int sheetType = exercise.getSheet().getType();
                        if (ExerciseUtils.isPaperType(sheetType)) {
                            reportFragment = new ExerciseReportPaperFragment();
                            isPaper = true;
                        } else if (AppConfig.getInstance().isGaozhong()) {
                            reportFragment = new GZExerciseReportFragment();
                            isPaper = false;
                        } else {
                            reportFragment = new ExerciseReportQuickFragment();
                            isPaper = false;
                        }

                        reportDelegate.delegate(reportFragment);
                        FragmentTransaction ft =
                            getSupportFragmentManager().beginTransaction();
                        ft.add(android.R.id.content, reportFragment, BaseExerciseReportFragment.class.getSimpleName());
                        // Committing while allowing state loss lets the fragment be added even if
                        // the loader finishes after the activity state was saved.
                        ft.commitAllowingStateLoss();
                    }
                }
            });
    }

    private AnswerItem.AnswerItemSolutionData getAnswerData(int arrayIndex) {
        if (answerItemDatas == null) {
            buildAnswerItemDatas();
        }

        int questionId = getQuestionId(arrayIndex);
        // The collect flag is read again on every call, so a change made elsewhere shows the next
        // time the fragment asks for this item.
        boolean isCollected = getQuestionLogic().tryToGetCollect(getCourseId(), questionId);
        answerItemDatas[arrayIndex].setIsMarked(isCollected);

        return answerItemDatas[arrayIndex];
    }

    private AnswerItem.AnswerItemSolutionData[] buildAnswerItemDatas() {
        // The array length follows the wrapper's question ids, while answers from the report are
        // looked up by each question's original index.
        int answerCount = getExerciseWrapper().getQuestionIds().length;
        AnswerReport[] answers = report.getAnswers();
        answerItemDatas = new AnswerItem.AnswerItemSolutionData[answerCount];
        for (int i = 0; i < answerCount; ++i) {
            int questionIndex = getQuestionIndex(i);
            answerItemDatas[i] = new AnswerItem.AnswerItemSolutionData(questionIndex);
            // Types that are not answerable keep 11. An answerable question gets 10 when its
            // answer is missing or has the no-answer status, otherwise 1 if correct and -1 if not.
            int status = 11;

            if (QuestionUtils.isAnswerable(getQuestionType(i))) {
                AnswerReport answer = answers[questionIndex];
                if (answer == null || UniAnswerUtils.isStatusNoAnswer(answer.getStatus())) {
                    status = 10;
                } else {
                    if (answer.isCorrect()) {
                        status = 1;
                    } else {
                        status = -1;
                    }
                }
            }
            answerItemDatas[i].setStatus(status);
        }
        return answerItemDatas;
    }

    // arrayIndex是浏览用的index。
    private int getQuestionType(int arrayIndex) {
        // With no question types available, every question reports type 0 instead of indexing an
        // empty array.
        return ArrayUtils.isEmpty(questionTypes) ? 0 : questionTypes[getQuestionIndex(arrayIndex)];
    }

    private int getQuestionId(int arrayIndex) {
        return getExerciseWrapper().getQuestionIds()[arrayIndex];
    }

    // arrayIndex是浏览用的index。
    private int getQuestionIndex(int arrayIndex) {
        // Maps the browse-order index to the question's position in the original exercise through
        // the wrapper.
        return getExerciseWrapper().getOriginalQuestionIndex(arrayIndex);
    }

    private ExerciseWrapper getExerciseWrapper() {
        // Created and initialized only once, and only after the exercise is known; until then this
        // returns null.
        if (exerciseWrapper == null) {
            if (exercise == null) {
                return null;
            }
            exerciseWrapper = new ExerciseWrapper(exercise);
            exerciseWrapper.init();
        }

        return exerciseWrapper;
    }

    /**
     * Each click logs a statistic tagged with isPaper and opens the solution screen. A card click
     * passes the clicked browse index; the two solution buttons start from index 0 and differ only
     * in the last argument, 1 or 0.
     */
    private BaseExerciseReportFragment.ExerciseReportFragmentDelegate reportDelegate =
        new BaseExerciseReportFragment.ExerciseReportFragmentDelegate() {
            @Override
            public void onQuestionClick(int arrayIndex) {
                getStatistics().logExerciseReportButtonClick(isPaper, "答题卡题号");
                ActivityUtils.toSolution(ReportActivity.this, getCourseId(), exerciseId,
                    arrayIndex, 0);
            }

            @Override
            public void onButtonWrongSolutionClick() {
                getStatistics().logExerciseReportButtonClick(isPaper, "错题解析");
                ActivityUtils.toSolution(ReportActivity.this, getCourseId(), exerciseId,
                    0, 1);
            }

            @Override
            public void onButtonAllSolutionClick() {
                getStatistics().logExerciseReportButtonClick(isPaper, "全部解析");
                ActivityUtils.toSolution(ReportActivity.this, getCourseId(), exerciseId,
                        0, 0);
            }

            @Override
            public void onKeypointExtendClick() {
                // Unlike the other clicks, this one logs no statistic before navigating.
                ActivityUtils.toExerciseKeypointExtensionList(ReportActivity.this.getActivity(),
                    getCourseId(), exerciseId);
            }

            @Override
            public Exercise getExercise() {
                return exercise;
            }

            @Override
            public ExerciseReport getReport() {
                return report;
            }

            @Override
            public ExerciseWrapper getExerciseWrapper() {
                return ReportActivity.this.getExerciseWrapper();
            }

            @Override
            public AnswerItem.AnswerItemData getAnswerItemData(int arrayIndex) {
                return getAnswerData(arrayIndex);
            }
        };

    @Override
    public int getWindowBgResId() {
        return R.color.bg_report;
    }

    @Override
    protected int getLayoutId() {
        // Zero means no layout; the report fragment is added straight to android.R.id.content.
        return 0;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the dialog-cancel action to the base configuration so onBroadcast receives it.
        return super.onCreateBroadcastConfig()
            .addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Only a cancel of the loading report dialog belonging to this activity finishes it. A
            // cancel broadcast that does not match is dropped and not passed to super.
            if (broadcast.match(this, BaseReportFragment.LoadingReportDialog.class)) {
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }
    }
}
