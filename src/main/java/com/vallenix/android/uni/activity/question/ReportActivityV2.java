/*
 * Shows the result report for one exercise. onCreate checks the exercise id, fills in a missing
 * quiz id, logs page events and calls loadReport. loadReport fetches the report, attaches a video
 * episode when the report has one, then fetches the exercise itself. On success the exercise is
 * stored, a paper or quick report fragment is attached, and advert or lecture data is requested.
 * The fragment reads exercise, report, lecture and per-question answer items back through
 * reportListener, and its solution clicks go through startExerciseReport to the solution screen.
 */
package com.vallenix.android.uni.activity.question;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.advert.RecLecture;
import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.question.common.Api;
import com.vallenix.android.question.common.KeApi;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.fragment.ExerciseReportPaperFragmentV2;
import com.vallenix.android.uni.fragment.ExerciseReportQuickFragmentV2;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.servant.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.CourseManager;
import unnamed.QuizManager;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.EventLogger;
import unnamed.Logger;
import unnamed.CollectionManager;
import unnamed.SheetTypes;
import unnamed.CrashReportHelper;
import unnamed.ExerciseReportHost;
import unnamed.DevLogger;
import unnamed.ExerciseHelper;
import unnamed.ExerciseLauncher;
import unnamed.CollectionUtils;
import io.reactivex.Observable;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ToastUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 报告页
 */
public final class ReportActivityV2 extends BaseActivity
        implements BroadcastConfig.BroadcastCallback, ExerciseReportHost {
    /**
     * Zero means it was not passed in, and onCreate then takes the value from QuizManager.
     */
    @RequestParam
    protected int quizId;
    /**
     * Must be positive. onCreate falls back to the saved-state value under "exerciseId" and
     * otherwise closes the page.
     */
    @PathVariable
    protected long exerciseId;
    @RequestParam
    protected int from;
    /**
     * A positive value adds event logs on entry and on each jump to solutions, and the fragment
     * reads it through the listener.
     */
    @RequestParam
    protected int memberPunchId;
    @PathVariable
    String tiCourse;
    /**
     * Passed to the report and exercise requests and to the solution launcher.
     */
    @RequestParam
    protected String token;

    /**
     * Set in onSuccess on the main thread and null until then. The fragment and the sheet helper
     * both depend on it.
     */
    protected Exercise exercise;
    /**
     * Set inside the request chain by fetchExerciseWithVideo before the exercise request starts.
     */
    protected ExerciseReport report;
    /**
     * Set only when an advert result of type LECTURE arrives, so the fragment may see null.
     */
    protected RecLecture lecture;
    /**
     * Built lazily by initAnswerItems, with one entry per question position.
     */
    private AnswerItem.ReportItemData[] answerItems;
    /**
     * Created lazily from exercise by getSheetHelper and cached once exercise exists.
     */
    private ExerciseHelper sheetHelper;
    /**
     * Handed to the paper fragment under the "trend.label" argument.
     */
    private String scoreChartTitle = "得分分布图";
    /**
     * Forwarded unchanged to the solution launcher.
     */
    @RequestParam
    private boolean hideSolution;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the request supplied no usable id, a value kept in saved state is used instead.
        if (this.exerciseId <= 0L && savedInstanceState != null) {
            this.exerciseId = savedInstanceState.getLong("exerciseId", 0L);
        }
        // filter invalid parameters
        if (this.exerciseId <= 0) {
            handleInvalidArguments();
            return;
        }

        // check quizId
        if (this.quizId == 0) {
            this.quizId = QuizManager.getInstance().getQuizId();
        }

        Logger.info(this, "enter report");
        DevLogger.getInstance().logPageView(getActivity(), "fb_report_pageview");
        // 行为日志
        EventLogger.getInstance();
        EventLogger.logEvent(10012900L, new Object[0]);
        // 课程,试卷id
        CrashReportHelper.putValue("course", this.tiCourse);
        CrashReportHelper.putValue("exercise_id", this.exerciseId);
        if (this.memberPunchId > 0) {
            EventLogger.logEvent(10013017L, new Object[0]);
        }

        loadReport();
    }

    /** Without an exercise to report on, the screen says so and closes. */
    private void handleInvalidArguments() {
        ToastUtils.show(2131690218);
        finish();
    }

    /**
     * 获取报告数据
     */
    private void loadReport() {
        // Cancelling the progress dialog closes the page. There is no report to fall back to while
        // loading.
        getDialogManager().showProgress(this, "", this::finish);
        // The Api instance is chosen by tiCourse and reused for every request in the chain.
        final Api api = Api.get(this.tiCourse);
        // The chain runs report, then fetchExerciseWithVideo, then exerciseInfo. The work runs on
        // an IO thread and the callbacks run on the main thread. A failure at any step reaches
        // onFailed, which shows a toast and closes the page.
        api.report(this.exerciseId, 1, this.token)
                .flatMap(exerciseReport -> fetchExerciseWithVideo(api, exerciseReport))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<Exercise>() {
                    @Override
                    public void onSuccess(Exercise userExercise) {
                        // Must be assigned before showReportFragment, because the paper-or-quick
                        // choice and the listener's getters read this field.
                        exercise = userExercise;

                        // 开始显示报告页面
                        showReportFragment();

                        //拉取广告和讲义
                        loadAdvert();
                        // The progress dialog is dismissed only after the fragment has been added,
                        // so a cancel during loading still closes the page.
                        getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        super.onFailed(error);
                        error.printStackTrace();
                        ToastUtils.show(2131690218);
                        finish();
                    }
                });
    }

    /**
     * Runs inside flatMap and stores the report as a side effect. When the report has video, the
     * episode lookup for its paper id must finish before exerciseInfo is requested. Otherwise
     * exerciseInfo is requested directly.
     */
    private Observable<Exercise> fetchExerciseWithVideo(Api api, ExerciseReport report) throws Exception {
        this.report = report;
        if (this.report.hasVideo()) {
            return KeApi.create(CourseManager.getInstance().getCurrentCourse())
                    .getPaperEpisodes(this.report.getCourseId(), Collections.singletonList(this.report.paperId))
                    .flatMap(rsp -> attachEpisode(api, rsp));
        } else {
            return api.exerciseInfo(exerciseId, token);
        }
    }

    private Observable<Exercise> attachEpisode(Api api, BaseRsp rsp) throws Exception {
        // Only one paper id was requested, so the first map value is taken as its episode. An
        // empty map leaves the report's video as it was, and the exercise is still fetched.
        if (!CollectionUtils.isEmpty((Map) rsp.getData())) {
            report.setVideo((Episode) ((HashMap) rsp.getData()).values().toArray()[0]);
        }
        return api.exerciseInfo(exerciseId, token);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a full-screen video, and only closes the page when no current video
        // view is full screen.
        VipVideoView vipVideoView = VipVideoView.Manager.getInstance().getCurrentView();
        if (vipVideoView != null && vipVideoView.isFullScreen()) {
            vipVideoView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 701 the advert is loaded again, whatever the result code is. Other
        // codes go to the base class.
        if (701 == requestCode) {
            ReportAdvertLogic.with(getActivity())
                    .loadAdvert(quizId, tiCourse, exerciseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAdvertResult, ReportActivityV2::logError);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the result the same way as onAdvertLoaded, keeping a lecture result and passing
     * every result on to ReportAdvertLogic.
     */
    private void onAdvertResult(ReportAdvertLogic.AdvertInfo advertInfo) throws Exception {
        if (ReportAdvertLogic.AdvertType.LECTURE == advertInfo.advertType) {
            lecture = (RecLecture) advertInfo.advertData;
        }
        ReportAdvertLogic.with(getActivity()).onAdvertLoaded(advertInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video view held by the shared manager when the page is destroyed.
        VipVideoView.Manager.getInstance().releaseAll();
    }

    //拉取广告和讲义
    private void loadAdvert() {
        // Runs after the report is shown. Errors are only printed, so the report stays on screen
        // without an advert.
        ReportAdvertLogic.with(getActivity())
                .loadAdvert(this.quizId, this.tiCourse, this.exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdvertLoaded, ReportActivityV2::logError);
    }

    /**
     * A LECTURE result is kept for getRecLecture. Every result type is then passed back to
     * ReportAdvertLogic.
     */
    private void onAdvertLoaded(ReportAdvertLogic.AdvertInfo advertInfo) throws Exception {
        if (ReportAdvertLogic.AdvertType.LECTURE == advertInfo.advertType) {
            lecture = (RecLecture) advertInfo.advertData;
        }
        ReportAdvertLogic.with(getActivity()).onAdvertLoaded(advertInfo);
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * 显示报告页面
     */
    private void showReportFragment() {
        // Looking the fragment up by tag means a fragment already held by the FragmentManager is
        // only told to reload, instead of a second one being added.
        BaseExerciseReportFragment exerciseReportFragment = (BaseExerciseReportFragment)
                getSupportFragmentManager().findFragmentByTag(BaseExerciseReportFragment.class.getSimpleName());

        if (exerciseReportFragment == null) {
            // 显示新报告页面
            boolean isPaperExercise = exercise != null && exercise.getSheet() != null && SheetTypes.isSetSheet(exercise.getSheet().getType());
            exerciseReportFragment = createReportFragment(isPaperExercise);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, exerciseReportFragment, BaseExerciseReportFragment.class.getSimpleName());
            ft.commit();
        } else {
            exerciseReportFragment.loadReport();
        }
    }

    protected BaseExerciseReportFragment createReportFragment(boolean paperExercise) {
        BaseExerciseReportFragment exerciseReportFragment;
        if (paperExercise) {
            // 试卷类练习的报告页面
            Bundle args = new Bundle();
            exerciseReportFragment = new ExerciseReportPaperFragmentV2();
            args.putString("trend.label", scoreChartTitle);
            exerciseReportFragment.setArguments(args);
        } else {
            // 其他练习的报告页面
            exerciseReportFragment = new ExerciseReportQuickFragmentV2();
        }
        return exerciseReportFragment;
    }

    /**
     * 跳到解析
     */
    protected void startExerciseReport(String tiCourse, long exerciseId, int fromSheetItemId, int viewType, int fromType) {
        // Each jump to solutions adds a separate event log when a member punch id is present.
        if (this.memberPunchId > 0) {
            EventLogger.logEvent(10013019L, new Object[0]);
        }
        // The flag passed here is true only when fromType equals 22.
        ExerciseLauncher.toSolution(this, tiCourse, exerciseId, fromSheetItemId, viewType, fromType, this.token, fromType == 22, this.hideSolution);
    }

    /**
     * The three click handlers differ only in the item id and view type they pass: (sheetItemId,
     * 0) for one item, (0, 1) for the wrong-answer view and (0, 0) for all items. The getters hand
     * out the activity's current fields, which are null until loading has set them.
     */
    private BaseExerciseReportFragment.ReportActionListener reportListener
            = new BaseExerciseReportFragment.ReportActionListener() {
        @Override
        public void onSolutionClick(int sheetItemId) {
            startExerciseReport(tiCourse, exerciseId, sheetItemId, 0, from);
        }

        @Override
        public void onWrongSolutionClick() {
            startExerciseReport(tiCourse, exerciseId, 0, 1, from);
        }

        @Override
        public void onAllSolutionClick() {
            startExerciseReport(tiCourse, exerciseId, 0, 0, from);
        }

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        @Override
        public ExerciseReport getExerciseReport() {
            return report;
        }

        @Override
        public ExerciseHelper getExerciseHelper() {
            return ReportActivityV2.this.getSheetHelper();
        }

        @Override
        public AnswerItem.State getAnswerItem(int sheetItemId) {
            return ReportActivityV2.this.getAnswerItem(sheetItemId);
        }

        @Override
        public RecLecture getRecLecture() {
            return lecture;
        }

        @Override
        public int getMemberPunchId() {
            return memberPunchId;
        }
    };

    // === 这里是 Adapter 需要的数据和适配方法 ============================================
    private AnswerItem.ReportItemData getAnswerItem(int itemIndex) {
        // Built on the first call, which needs both report and a non-null sheet helper, so it must
        // wait until loading has finished.
        if (this.answerItems == null) {
            initAnswerItems();
        }

        // The argument is used directly as the array position and as the index into the question
        // id list.
        int questionId = getQuestionId(itemIndex);
        // The favorite flag is read again from CollectionManager on every call, while the status
        // is computed only once.
        boolean favorite = CollectionManager.getInstance().isCollected(this.tiCourse, questionId);
        this.answerItems[itemIndex].setFavorite(favorite);

        return this.answerItems[itemIndex];
    }

    private AnswerItem.ReportItemData[] initAnswerItems() {
        int questionCount = getSheetHelper().getQuestionIds().length;
        // The array length equals the number of question ids in the sheet helper.
        this.answerItems = new AnswerItem.ReportItemData[questionCount];
        AnswerReport[] originalAnswers = this.report.getAnswers();
        for (int i = 0; i < questionCount; i++) {
            // Each position maps to a sheet item id, and that id indexes the report's answers
            // array.
            int itemId = getSheetItemId(i);
            this.answerItems[i] = new AnswerItem.ReportItemData(itemId);

            // Keeps 11 when the report has no answer at that item id. For example, with 2 answers,
            // an item id of 2 keeps 11.
            int itemStatus = 11;
            if (itemId < originalAnswers.length && originalAnswers[itemId] != null) {
                itemStatus = originalAnswers[itemId].getStatus();
            }
            this.answerItems[i].setStatus(itemStatus);
        }
        return this.answerItems;
    }

    private int getQuestionId(int itemIndex) {
        return getSheetHelper().getQuestionIds()[itemIndex];
    }

    private int getSheetItemId(int itemIndex) {
        return getSheetHelper().getIndex(itemIndex);
    }

    /**
     * Returns null while exercise is missing and does not cache that null, so a later call after
     * loading creates and initialises the helper once.
     */
    private ExerciseHelper getSheetHelper() {
        if (this.sheetHelper == null) {
            if (this.exercise == null) {
                return null;
            }
            this.sheetHelper = new ExerciseHelper(exercise);
            this.sheetHelper.init();
        }
        return this.sheetHelper;
    }

    // === 方法实现 ==============================================================

    @Override
    public String getTiCourse() {
        return this.tiCourse;
    }

    @Override
    public BaseExerciseReportFragment.ReportActionListener getReportListener() {
        return this.reportListener;
    }

    @Override
    public boolean useCustomStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        // Paired with useCustomStatusBar returning true, this resource id sets the page's status
        // bar color.
        return 2131099746;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uni_activity_report;
    }

    @Override
    public String getPageName() {
        // The page name this activity reports to the base class.
        return "practice.report";
    }
}
