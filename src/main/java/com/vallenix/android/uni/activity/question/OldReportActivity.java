/*
 * Shows the answer report for one exercise. onCreate fills missing request values from intent
 * extras or the quiz manager, restores any saved exercise and report, and starts a loader that
 * fetches the report, the exercise and per-question scores in the background. When loading
 * finishes, a paper or quick report fragment is chosen by sheet type and added to the container
 * once. New and recreated fragments get the same action listener, which reads the activity's
 * shared fields and builds per-question answer states lazily on first request. Saved state travels
 * through a page bundle keyed by the activity's hash code, and an advert is requested alongside
 * the report and again on a result for request code 701.
 */
package com.vallenix.android.uni.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.business.advert.RecLecture;
import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.fragment.ExerciseReportPaperFragment;
import com.vallenix.android.uni.fragment.ExerciseReportQuickFragment;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.servant.R;

import java.util.Locale;

import unnamed.QuestionTypeUtils;
import unnamed.AnswerFormatter;
import unnamed.QuizManager;
import unnamed.PageBundleManager;
import com.vallenix.android.common.broadcast.intent.DialogIntent;
import com.vallenix.android.app.ui.dialog.DialogManager;
import unnamed.LoaderCallback;
import unnamed.EventLogger;
import unnamed.Logger;
import unnamed.JsonUtils;
import unnamed.QuestionMarkStore;
import unnamed.ExerciseRepository;
import unnamed.SheetTypes;
import unnamed.CrashReportHelper;
import unnamed.ReportListenerProvider;
import unnamed.DevLogger;
import unnamed.ExerciseHelper;
import unnamed.DataSource;
import unnamed.ExerciseLauncher;
import unnamed.CollectionUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.IoSchedulers;

/**
 * 答题报告页面
 */
@Deprecated
public class OldReportActivity extends BaseCourseActivity implements BroadcastConfig.BroadcastCallback, ReportListenerProvider {

    /**
     * Broadcast action registered in onCreateBroadcastConfig; when it comes from this page's
     * loading dialog, the page closes.
     */
    public static final String DIALOG_CANCELED = "DIALOG_CANCELED";
    /**
     * Loader id given to initLoader; the loader manager reconnects to an existing loader with this
     * id across configuration changes instead of starting a new load.
     */
    private static final int LOADER_ID_LOADREPORT = 6;

    /**
     * Filled from the request parameter or its alternate name "jamId"; onCreate falls back to the
     * "exerciseId" intent extra when this is still zero or negative.
     */
    @RequestParam(alternate = "jamId")
    protected int exerciseId;
    /**
     * When empty, restoreState starts from the cached report; it is also passed to the report,
     * exercise and solution requests.
     */
    @RequestParam
    protected String token;
    /**
     * When still zero after injection, onCreate takes the current id from QuizManager.
     */
    @RequestParam
    protected int quizId;
    /**
     * Falls back to the "from" intent extra, or -1 when absent; a value of 22 changes one flag
     * passed to the solution launcher.
     */
    @RequestParam
    protected int from;
    
    /**
     * Shared with fragments through reportListener; set by fetchReport during the load or restored
     * from the saved page bundle.
     */
    protected Exercise exercise;
    /**
     * Set only when an advert of LECTURE type arrives, and handed to fragments by getRecLecture.
     */
    public RecLecture lecture;
    protected ExerciseReport exerciseReport;

    /**
     * Per-question values from getQuestionStates in exercise-index order; isDataReady needs it
     * non-null before cached data is reused.
     */
    private int[] scores;
    /**
     * Built on the first getAnswerItem call and indexed by display position.
     */
    private AnswerItem.DefaultData[] answerItems;

    /**
     * Sent to the paper fragment as its "trend.label" argument.
     */
    private String trendLabel = "得分分布图";

    /**
     * Set in onLoadFinished from the sheet type; decides which fragment createReportFragment
     * builds.
     */
    private boolean isPaperMode;
    /**
     * Built lazily from exercise; maps display positions to exercise indexes and supplies the
     * question ids.
     */
    private ExerciseHelper exerciseHelper;
    
    /**
     * Forwarded as the last argument to the solution launcher.
     */
    @RequestParam
    private boolean hideSolution;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(this, "enter report");
        DevLogger.getInstance().track(getActivity(), "fb_report_pageview");
        EventLogger.getInstance();
        EventLogger.logEvent(10012900L, new Object[0]);

        // 统计对应的课程和exerciseId
        CrashReportHelper.putValue("course", getCourseKey());
        CrashReportHelper.putValue("exercise_id", exerciseId);

        // Request-param injection may leave exerciseId unset, so the plain intent extra is read,
        // defaulting to 0.
        if (this.exerciseId <= 0) {
            this.exerciseId = getIntent().getIntExtra("exerciseId", 0);
        }
        if (this.from <= 0) {
            this.from = getIntent().getIntExtra("from", -1);
        }
        if(quizId == 0) {
            quizId = QuizManager.getInstance().getQuizId();
        }

        // Restoring first means exercise and exerciseReport are already set when the loader
        // starts.
        restoreState(savedInstanceState);
        loadReportData(savedInstanceState);
    };
    
    @Override
    public void onBackPressed() {
        // A full-screen video takes the back press to leave full screen; only otherwise does the
        // page handle back normally.
        VipVideoView videoView = VipVideoView.Manager.getInstance().getCurrentView();
        if(videoView != null && videoView.isFullScreen()) {
            videoView.exitFullScreen();
        }else {
         super.onBackPressed();   
        }
    }

    protected static final int REQUEST_CODE_FOR_BUY_VIP = 701;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 701 the advert is reloaded on an IO scheduler and handled on the main
        // thread, whatever the result code; other codes go to the base class.
        if (REQUEST_CODE_FOR_BUY_VIP == requestCode){
            ReportAdvertLogic.with(getActivity()).loadAdvert(quizId, tiCourse, exerciseId)
            .subscribeOn(IoSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
                onAdvertReceived(info);
            }, e -> logError(e));
        }else {
            super.onActivityResult(requestCode, resultCode, data);    
        }
    }
    
    /**
     * Keeps the payload as the lecture only for LECTURE adverts, then passes the info to
     * ReportAdvertLogic's onAdvertLoaded for every type.
     */
    private void onAdvertReceived(ReportAdvertLogic.AdvertInfo advertInfo) throws Exception {
        if(ReportAdvertLogic.AdvertType.LECTURE == advertInfo.advertType) {
            lecture = (RecLecture) advertInfo.advertData;
        }
        ReportAdvertLogic.with(getActivity()).onAdvertLoaded(advertInfo);
    }  

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video view held by the VipVideoView manager once the page is gone.
        VipVideoView.Manager.getInstance().releaseAll();
    }
    
    /**
     * Without a token, starts from the cached report for this course and exercise; values from a
     * saved page bundle override it. The bundle is found by the hash code written in
     * onSaveInstanceState and discarded after reading. A failed exercise parse closes the page,
     * while a failed report parse only prints the error.
     */
    protected  void restoreState(Bundle savedInstanceState){
        if (TextUtils.isEmpty(token)) {
            exerciseReport = getExerciseApi().getCachedReport(tiCourse, exerciseId);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("page.bundle.hashcode")) {
            int hashcode = savedInstanceState.getInt("page.bundle.hashcode");
            PageBundleManager.PageBundle bundle = PageBundleManager.getInstance().getBundle(hashcode, true);

            // 恢复exercise
            if (bundle.containsKey("exercise")) {
                try {
                    exercise = JsonUtils.fromJson(bundle.getOrDefault("exercise", ""), Exercise.class);
                } catch (Exception e) {
                    Logger.error(this, e);
                    finish();
                }
            }
            if (bundle.containsKey("exerciseReport")) {
                try {
                    exerciseReport = JsonUtils.fromJson(bundle.getOrDefault("exerciseReport", ""), ExerciseReport.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            PageBundleManager.getInstance().discard(hashcode);
        }
    }
    
    /**
     * All three of scores, exercise and exerciseReport must be present; cachedReport returns data
     * only in that case.
     */
    protected boolean isDataReady() {
        return scores != null && exercise != null && exerciseReport != null;
    }

    @Override
    public void onFragmentCreated(Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(f, savedInstanceState);
        if (f instanceof BaseExerciseReportFragment) {
            reportListener.attach((BaseExerciseReportFragment) f);
        }
    }

    /**
     * Exercise and report are written as JSON into a page bundle keyed by this activity's
     * hashCode, and only that key goes into outState; when exercise is null nothing is saved, not
     * even the report.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (exercise != null) {
            PageBundleManager.PageBundle bundle = PageBundleManager.getInstance().getOrCreateBundle(hashCode());
            bundle.put("exercise", exercise.writeJson());
            if (exerciseReport != null) {
                bundle.put("exerciseReport", exerciseReport.writeJson());
            }

            outState.putInt("page.bundle.hashcode", hashCode());
            PageBundleManager.getInstance().release(hashCode());
        }
    }

    /**
     * getCached hands back data already held, or null; loadInBackground runs fetchReport; onLoaded
     * stores the result; onLoadFinished adds the fragment. The loading dialog class given here is
     * the one whose cancel broadcast finishes the page.
     */
    private void loadReportData(Bundle savedInstanceState) {
        getSupportLoaderManager().initLoader(LOADER_ID_LOADREPORT, savedInstanceState, new LoaderCallback<ExerciseReport>() {
            @Override
            public DialogManager getDialogManager() {
                return OldReportActivity.this.dialogManager;
            }

            @Override
            public Class<? extends FbDialogFragment> getLoadingDialogClass() {
                return BaseActivity.LoadingDataDialog.class;
            }

            @Override
            public void onLoaded(ExerciseReport report) {
                exerciseReport = report;
            }

            @Override
            public ExerciseReport loadInBackground() throws Exception {
                return fetchReport();
            }

            @Override
            public ExerciseReport getCached() {
                return cachedReport();
            }

            // Starts the advert request, then fetches report, exercise and question states in that
            // order, since the states need the exercise's id and its sheet's question ids. Any
            // exception from these calls ends the load.
            protected ExerciseReport fetchReport() throws Exception {
                prepareReport();

                exerciseReport = getExerciseApi().getReport(tiCourse, exerciseId, token);
                if (!shouldFetchExercise()) {
                    return exerciseReport;
                }
                exercise = fetchExercise(token);

                // scores stays null when there is no exercise or sheet, which keeps isDataReady
                // false.
                if (exercise != null && exercise.getSheet() != null) {
                    scores = getExerciseApi().getQuestionStates(tiCourse, exercise.getId(), exercise.getSheet().getQuestionIds());
                }
                return exerciseReport;
            }

            protected ExerciseReport cachedReport() {
                if (isDataReady()) {
                    return exerciseReport;
                }
                return null;
            }

            @Override
            public void onLoadFinished() {
                BaseExerciseReportFragment currentFragment = (BaseExerciseReportFragment) getSupportFragmentManager()
                        .findFragmentByTag(BaseExerciseReportFragment.class.getSimpleName());
                // A fragment with this tag exists after recreation; adding another would stack a
                // duplicate in the container.
                if (currentFragment != null) {
                    return;
                }
                // No exercise or sheet falls back to the quick report; otherwise a set-type sheet
                // selects the paper report.
                if (exercise == null || exercise.getSheet() == null) {
                    isPaperMode = false;
                } else {
                    int sheetType = exercise.getSheet().getType();
                    isPaperMode = SheetTypes.isSetSheet(sheetType);
                }
                BaseExerciseReportFragment fragment = createReportFragment();
                prepareFragmentArguments(fragment);
                reportListener.attach(fragment);
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.add(R.id.container, fragment, BaseExerciseReportFragment.class.getSimpleName());
                fm.commit();
            }
        });
    }

    /**
     * Adds to arguments already set by createReportFragment instead of replacing them, so the
     * paper fragment keeps its trend label. Example: tiCourse "abc", course id 3, exercise 42 and
     * from -1 give "/abc/report?courseId=3&exerciseId=42&from=-1"; Locale.US keeps the digits
     * ASCII.
     */
    protected void prepareFragmentArguments(BaseExerciseReportFragment f) {
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("token", token);
        args.putInt("course_id", getCourseId());
        args.putString("tiCourse", tiCourse);
        args.putInt("from", from);
        args.putString("url", String.format(Locale.US, "/%s/report?courseId=%d&exerciseId=%d&from=%d",
                tiCourse, getCourseId(), exerciseId, from));
        f.setArguments(args);
    }

    /**
     * Loads the exercise through ExerciseRepository; an aborted request or API error propagates
     * and fails the background load.
     */
    protected Exercise fetchExercise(String token) throws RequestAbortedException, ApiException {
        return ExerciseRepository.getInstance().load(tiCourse, exerciseId, token);
    }
    
    /**
     * Hook for subclasses; returning false makes fetchReport return right after the report,
     * leaving exercise and scores as they are.
     */
    protected boolean shouldFetchExercise() {
        return true;
    }

    /**
     * Hook for subclasses to change the source used for reports, cached reports and question
     * states.
     */
    protected DataSource getExerciseApi() {
        return DataSource.getInstance();
    }
    
    /**
     * Runs at the start of fetchReport, before the report request; by default it only starts the
     * advert request.
     */
    protected void prepareReport() throws Exception {
        requestAdvert();
    }   

    /**
     * No schedulers are chosen here, so the thread handling the advert depends on the observable
     * loadAdvert returns; errors only print a stack trace.
     */
    protected void requestAdvert() {
        ReportAdvertLogic.with(getActivity()).loadAdvert(quizId, tiCourse, exerciseId)
            .subscribe(advertInfo -> {
                onAdvertLoaded(advertInfo);
            }, e -> logError(e)) ; 
    }
    
    /**
     * Same handling as onAdvertReceived, for adverts requested by requestAdvert.
     */
    private void onAdvertLoaded(ReportAdvertLogic.AdvertInfo advertInfo) throws Exception {
        if(ReportAdvertLogic.AdvertType.LECTURE == advertInfo.advertType) {
            lecture = (RecLecture) advertInfo.advertData;
        }
        ReportAdvertLogic.with(getActivity()).onAdvertLoaded(advertInfo);
    }

    /**
     * Declared to throw Exception so it fits as an RxJava error consumer.
     */
    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * Paper mode gets ExerciseReportPaperFragment with the trend label in fresh arguments; other
     * cases get the quick fragment with no arguments, which prepareFragmentArguments then creates.
     */
    protected BaseExerciseReportFragment createReportFragment() {
        BaseExerciseReportFragment reportFragment;
        if (isPaperMode) {
            Bundle args = new Bundle();
            reportFragment = new ExerciseReportPaperFragment();
            args.putString("trend.label", trendLabel);
            reportFragment.setArguments(args);
        } else {
            reportFragment = new ExerciseReportQuickFragment();
        }
        return reportFragment;
    }

    protected void openReportPage(int courseId, int exerciseId, int sheetType, int tabType, int from) {
        // The flag before hideSolution is true only when from equals 22.
        ExerciseLauncher.toSolution(this, tiCourse, exerciseId, sheetType, tabType, from, token, from == 22, hideSolution);
    }

    // region ReportActionListener
    private BaseExerciseReportFragment.ReportActionListener reportListener = new BaseExerciseReportFragment.ReportActionListener() {
        @Override
        public void onSolutionClick(int sheetType) {
            openReportPage(getCourseId(), exerciseId, sheetType, 0, from);
        }

        @Override
        public void onWrongSolutionClick() {
            openReportPage(getCourseId(), exerciseId, 0, 1, from);
        }

        @Override
        public void onAllSolutionClick() {
            openReportPage(getCourseId(), exerciseId, 0, 0, from);
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public ExerciseReport getExerciseReport() {
            return exerciseReport;
        }

        @Override
        public ExerciseHelper getExerciseHelper() {
            return OldReportActivity.this.getExerciseHelper();
        }

        @Override
        public AnswerItem.State getAnswerItem(int index) {
            return OldReportActivity.this.getAnswerItem(index);
        }

        @Override
        public RecLecture getRecLecture() {
            return lecture;
        }
    };

    /**
     * Builds all items on first use, then refreshes the marked flag from QuestionMarkStore on
     * every call, so marks made elsewhere show on the next request; index is a display position.
     */
    private AnswerItem.DefaultData getAnswerItem(int index) {
        if (answerItems == null) {
            buildAnswerItems();
        }
        int questionId = getQuestionIdAt(index);
        boolean checked = QuestionMarkStore.getInstance().isMarked(tiCourse, exerciseId, index);

        answerItems[index].setMarked(checked);
        return answerItems[index];
    }

    /**
     * One item per question id, each labelled with its exercise index. Objective questions get 10
     * when there is no report or it is unanswered, 1 when correct, 5 when partly correct, and -1
     * otherwise; for example a correct objective answer yields 1.
     */
    private AnswerItem.DefaultData[] buildAnswerItems() {
        int[] qids = getExerciseHelper().getQuestionIds();

        AnswerReport[] answers = exerciseReport.getAnswers();
        int len = qids.length;

        answerItems = new AnswerItem.DefaultData[len];
        for (int i = 0; i < len; i++) {
            int index = getExerciseIndex(i);
            answerItems[i] = new AnswerItem.DefaultData(index);

            // 11 is kept when the question is not gradable
            int status = 11;
            if (QuestionTypeUtils.isObjective(getScoreAt(i))) {
                // answers is indexed by exercise index, not display position; an empty array
                // counts as no answer.
                AnswerReport answerReport = CollectionUtils.isEmpty(answers) ? null : answers[index];
                if (answerReport == null || AnswerFormatter.isUnanswered(answerReport.getStatus())) {
                    status = 10;
                } else if (answerReport.isCorrect()) {  //答对了
                    status = 1;
                } else if(AnswerFormatter.isPartlyCorrect(answerReport.getStatus())){
                    status = 5;
                } else {
                    status = -1;
                }
            }
            answerItems[i].setState(status);
        }
        return answerItems;
    }

    /**
     * Returns 0 when no scores were loaded; otherwise maps the display position to the exercise
     * index first, since scores follows the exercise's order.
     */
    private int getScoreAt(int position) {
        if (CollectionUtils.isEmpty(scores)) {
            return 0;
        }
        position = getExerciseIndex(position);
        return scores[position];
    }

    private int getQuestionIdAt(int position) {
        return getExerciseHelper().getQuestionIds()[position];
    }

    private int getExerciseIndex(int position) {
        return getExerciseHelper().getIndex(position);
    }
    
    /**
     * Returns null until exercise is set and caches nothing then, so the first call after loading
     * builds and inits the helper once.
     */
    private ExerciseHelper getExerciseHelper() {
        if (exerciseHelper == null) {
            if (exercise == null) {
                return null;
            }
            exerciseHelper = new ExerciseHelper(exercise);
            exerciseHelper.init();
        }
        return exerciseHelper;
    }

    // endregion


    // region BaseCourseActivity
    @Override
    public boolean useCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uni_activity_report;
    }
    
    // endregion

    @Override
    public String getPageName() {
        return "practice.report";
    }

    @Override
    public int getStatusBarColor() {
        return 2131099746;
    }

    // region BroadcastConfig

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds DIALOG_CANCELED to the actions the base config already registers.
        return super.onCreateBroadcastConfig().register(DIALOG_CANCELED, this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only a cancel from this activity's own loading dialog closes the page; cancels of other
        // dialogs are ignored, and any other action goes to the base class.
        if (intent.getAction().equals(DIALOG_CANCELED)) {
            if (new DialogIntent(intent).isFrom(OldReportActivity.this, BaseActivity.LoadingDataDialog.class)) {
                finish();
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    // endregion

    @Override
    public BaseExerciseReportFragment.ReportActionListener getReportListener() {
        // Gives fragments that look up the listener through ReportListenerProvider the same
        // instance that onLoadFinished attaches.
        return reportListener;
    }
}
