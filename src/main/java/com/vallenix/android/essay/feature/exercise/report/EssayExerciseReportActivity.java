/*
 * Shows the graded report for one essay exercise. onCreate checks exerciseId and calls loadReport,
 * which fetches the report on an IO thread. On the main thread it stores the result in the shared
 * report field, and bindReport then fills each panel in a fixed order. After that, a video
 * analysis card and an advert load, each asynchronously, and both read tiCourse and report.
 * Protected hooks such as isMockMode, requestReport and onPrepareViews can be overridden to change
 * labels, data source and extra views. The bottom bar opens the analysis page, or another exercise
 * when the page was opened from the home keypoint flow.
 */
package com.vallenix.android.essay.feature.exercise.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.essay.feature.exercise.report.capacity.CapacityPanel;
import com.vallenix.android.essay.feature.exercise.report.ui.EssayReportQuestionItemView;
import com.vallenix.android.essay.feature.exercise.report.ui.EssayReportTitleView;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.QuestionDiagnose;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.question.common.report.view.SolutionBar;
import com.vallenix.android.question.common.view.VideoScoreBarView;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.ExpandableCardView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.MemberManager;
import unnamed.VideoEpisodeLoader;
import unnamed.EventLogger;
import unnamed.LoadingState;
import unnamed.ToastUtils;
import unnamed.ExerciseApi;
import unnamed.TimeFormatter;
import unnamed.ApiSubscriber;
import unnamed.VideoLauncher;
import unnamed.ReportTypes;
import unnamed.ViewHelper;
import unnamed.RouteRequest;
import unnamed.RouteNavigator;
import unnamed.CollectionUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class EssayExerciseReportActivity extends BaseActivity {

    /**
     * Filled from the route path or query and defaults to shenlun. It chooses the report request,
     * the advert and VIP queries, the pay route parameter and the analysis path
     * /<tiCourse>/analysis.
     */
    @PathVariable
    @RequestParam
    protected String tiCourse = "shenlun";

    /**
     * Defaults to 0. onCreate rejects only negative values, so 0 still reaches the API.
     */
    @PathVariable
    @RequestParam
    public long exerciseId;

    /**
     * Only the bottom bar reads keypointId, sheetType and from. Together they decide whether the
     * continue button shows, and onContinueClick passes them unchanged to the next exercise route.
     */
    @RequestParam
    int keypointId;

    @RequestParam
    int sheetType;

    @RequestParam
    String from = "";

    /**
     * EssayExerciseReportActivity_ViewBinding assigns these fields from the inflated layout. Each
     * lookup there is required, so a missing id fails during binding.
     */
    @BindView
    protected TitleBar titleBar;
    @BindView
    protected NestedScrollView scrollView;
    @BindView
    protected LinearLayout titleContainer;
    @BindView
    protected ReportScorePanel reportScorePanel;
    @BindView
    protected ViewGroup belowReportScoreContainer;
    @BindView
    protected JamMemberReportBanner memberReportBanner;
    @BindView
    protected ReportDetailPanel reportDetailPanel;
    @BindView
    protected ExpandableCardView videoCardView;

    @BindView
    protected LinearLayout examStatusContainer;
    @BindView
    protected TextView examStatusTitleView;
    @BindView
    protected TextView examStatusDetailView;
    @BindView
    protected LinearLayout examStatusItemsContainer;
    @BindView
    protected LinearLayout capacityContainer;
    @BindView
    protected CapacityPanel capacityPanel;

    @BindView
    protected FrameLayout advertContainer;
    @BindView
    protected SolutionBar bottomBar;
    @BindView
    protected TextView loadFailedView;

    protected LoadingState loadingState = null;

    /**
     * Null until onNext of the first successful load sets it. Every bind method and click handler
     * dereferences it, so they must run only after that point.
     */
    public ShenlunExerciseReport report;

    @Override
    public int getLayoutId() {
        return R.layout.essay_exercise_report_activity;
    }

    /**
     * Returns false here. When it returns true, the titles switch to mock labels, bindDetail
     * prefers jam statistics, the detail panel is never hidden for zero scores, exam status adds
     * the preset time and getReportTypeName returns 模考.
     */
    protected boolean isMockMode() {
        return false;
    }

    @Override
    public String getPageName() {
        return "practice.report";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A negative id shows a toast and finishes the activity. The return keeps loadReport from
        // starting on a finishing activity.
        if (exerciseId < 0) {
            ToastUtils.show("非法调用");
            finish();
            return;
        }

        titleBar.setTitle(isMockMode() ? "模考报告" : "批改报告");
        loadReport();
    }

    @Override
    public void onBackPressed() {
        // When a video is full screen, the first back press only leaves full screen. A later press
        // leaves the page.
        VipVideoView videoView = VipVideoView.Manager.getInstance().getCurrentView();
        if (videoView != null && videoView.isFullScreen()) {
            videoView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (701 == requestCode) {
            // 返回此界面，刷新广告
            loadAdvert();
        }
    }

    protected void loadReport() {
        // The loading dialog is dismissed in both onNext and onError, whichever way the request
        // ends.
        dialogManager.show(LoadingDataDialog.class);
        requestReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ShenlunExerciseReport>() {
                    @Override
                    public void onNext(ShenlunExerciseReport report) {
                        EssayExerciseReportActivity.this.dialogManager.dismiss(LoadingDataDialog.class);
                        // A null report is handled like a request failure: the report content is
                        // hidden and the failure text is shown.
                        if (report == null) {
                            EssayExerciseReportActivity.this.showLoadFailed();
                            return;
                        }
                        // The field must be set before bindReport runs, because bindReport and all
                        // the bind methods read the field, not this argument.
                        EssayExerciseReportActivity.this.report = report;
                        EssayExerciseReportActivity.this.bindReport();
                        // The video is requested only when the report has video and a positive
                        // paper id. The id is cast to int for the loader.
                        if (EssayExerciseReportActivity.this.report.hasVideo()
                                && EssayExerciseReportActivity.this.report.getPaperId() > 0) {
                            EssayExerciseReportActivity.this.loadVideo(
                                    (int) EssayExerciseReportActivity.this.report.getPaperId());
                        }
                        // The advert loads whether or not a video was requested.
                        EssayExerciseReportActivity.this.loadAdvert();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EssayExerciseReportActivity.this.dialogManager.dismiss(LoadingDataDialog.class);
                        EssayExerciseReportActivity.this.showLoadFailed();
                    }
                });
    }

    /**
     * Hook for the data source. The default asks ExerciseApi for the report of exerciseId under
     * tiCourse.
     */
    protected Observable<ShenlunExerciseReport> requestReport() {
        return ExerciseApi.getExerciseReport(tiCourse, exerciseId);
    }

    public void loadVideo(int paperId) {
        // Requests episodes for the single paper id. Only the first value of the returned map is
        // stored as the report's video, and if several come back, HashMap order decides which one.
        new VideoEpisodeLoader("gwy", 2, new int[]{paperId}) {
            @Override
            protected void onEpisodesLoaded(HashMap<Integer, Episode> result) {
                super.onEpisodesLoaded(result);
                if (result.size() > 0) {
                    report.setVideo(((Episode) result.values().toArray()[0]));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                bindVideo(report.getVideo());
            }
        }.load(getActivity());
    }

    // 广告
    public void loadAdvert() {
        // The first argument 0 goes straight to ReportAdvertLogic. Results are rendered on the
        // main thread. Errors are only printed, so a failed load leaves the advert container
        // unchanged.
        ReportAdvertLogic.with(getActivity()).loadAdvert(0, tiCourse, exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdvertLoaded, EssayExerciseReportActivity::logError);
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    private void onAdvertLoaded(ReportAdvertLogic.AdvertInfo info) throws Exception {
        showAdvert(info);
    }

    /**
     * Checks report again because this method is public, then fills the panels in order.
     * VideoLauncher is told the report was shown only after every panel is bound.
     */
    public void bindReport() {
        if (report == null) {
            showLoadFailed();
            return;
        }

        bindTitle();
        bindScore();
        onPrepareViews();
        bindDetail();
        bindExamStatus();
        bindQuestionItems();
        bindCapacity();
        bindBottomBar();

        VideoLauncher.onReportShown(report);
    }

    protected void onPrepareViews() {
        // 预留接口
    }

    /**
     * Fragment-type reports fill the title view by hand with the name and submission time and
     * always hide the rank. Other types bind the name and paper rank and hide the rank only when
     * ReportTypes.shouldHideRank says so. Both branches add a new view, so a second call stacks a
     * second title.
     */
    protected void bindTitle() {
        if (ReportTypes.isFragment(report.getType())) {
            EssayReportTitleView titleView = new EssayReportTitleView(getActivity());
            ((TextView) titleView.findViewById(R.id.title_view)).setText(report.getName());
            TextView examTimeView = (TextView) titleView.findViewById(R.id.exam_time_view);
            examTimeView.setVisibility(View.VISIBLE);
            examTimeView.setText("交卷时间：" + TimeFormatter.formatDateTime(report.getCreatedTime()));
            titleView.findViewById(R.id.state_divider).setVisibility(View.GONE);
            titleView.findViewById(R.id.rank_container).setVisibility(View.GONE);

            titleContainer.addView(titleView);
            titleContainer.setVisibility(View.VISIBLE);
        } else {
            EssayReportTitleView titleView = new EssayReportTitleView(getActivity());
            titleView.bind(report.getName(), report.getPaperScoreRank());
            if (ReportTypes.shouldHideRank(report.getType())) {
                new ViewHelper(titleView)
                        .setVisibility(R.id.state_divider, View.GONE)
                        .setVisibility(R.id.rank_container, View.GONE);
            }
            titleContainer.addView(titleView);
            titleContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void bindScore() {
        reportScorePanel.setScore("得分", report.getScore(), report.getDFullMark());
        reportScorePanel.setVisibility(View.VISIBLE);
    }

    /**
     * The LinkedHashMap keeps 最高分 before 平均分 in the panel. The pattern #.# keeps at most one
     * decimal, so 87.25 prints as 87.2 (DecimalFormat rounds half-even) and 90.0 prints as 90.
     */
    protected void bindDetail() {
        LinkedHashMap<String, String> detailInfo = new LinkedHashMap<>();
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        double highestScore = report.getPaperHighestScore();
        double averageScore = report.getPaperAverageScore();
        // In mock mode, jam statistics replace the paper figures when getJamStat is present.
        // Otherwise the paper values stay.
        if (isMockMode() && report.getJamStat() != null) {
            highestScore = report.getJamStat().getHighestScore();
            averageScore = report.getJamStat().getAvgScore();
        }
        // Outside mock mode, a zero highest score together with a zero average is treated as no
        // statistics, and the panel is hidden. In mock mode, zeros are still shown.
        if (!isMockMode() && highestScore == 0 && averageScore == 0) {
            reportDetailPanel.setVisibility(View.GONE);
        } else {
            detailInfo.put("最高分", decimalFormat.format(highestScore));
            detailInfo.put("平均分", decimalFormat.format(averageScore));
            reportDetailPanel.setDetails(detailInfo);
            reportDetailPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows nothing when the card view or the episode is null. Otherwise it builds a vertical
     * container holding the player, and adds a score bar below it once the VIP check returns.
     */
    protected void bindVideo(final Episode episode) {
        if (videoCardView != null && episode != null) {
            videoCardView.setVisibility(View.VISIBLE);
            videoCardView.setTitle("试卷分析");

            final LinearLayout container = new LinearLayout(getActivity());
            container.setOrientation(LinearLayout.VERTICAL);

            // The video info is built from report.getVideo(), not from the episode argument.
            // loadVideo passes that same value, so the two match on that path.
            VipVideoView.VideoInfo videoInfo = new VipVideoView.VideoInfo("gwy", report.getVideo());
            VipVideoView vipVideoView = new VipVideoView(getActivity());
            vipVideoView.bind(videoInfo, this.tiCourse, new VipVideoView.Callback() {
                // onVipClick and onBuyClick do the same thing. Each opens the member pay route
                // with a source tag built from tiCourse and the paper id, for example
                // member_paper_shenlun_123, then logs one event, plus a second event when the
                // report type is 25.
                @Override
                public void onVipClick() {
                    RouteRequest request = new RouteRequest.Builder()
                            .path("/member/pay")
                            .param("tiCourse", tiCourse)
                            .param("fb_source", String.format("member_paper_%s_%s",
                                    tiCourse, report.getPaperId()))
                            .build();
                    RouteNavigator.getInstance().open(EssayExerciseReportActivity.this.getActivity(), request);
                    EventLogger.log(10020521L);
                    if (report.getType() == 25) {
                        EventLogger.log(10021212L);
                    }
                }

                @Override
                public void onBuyClick() {
                    RouteRequest request = new RouteRequest.Builder()
                            .path("/member/pay")
                            .param("tiCourse", tiCourse)
                            .param("fb_source", String.format("member_paper_%s_%s",
                                    tiCourse, report.getPaperId()))
                            .build();
                    RouteNavigator.getInstance().open(EssayExerciseReportActivity.this.getActivity(), request);
                    EventLogger.log(10020521L);
                    if (report.getType() == 25) {
                        EventLogger.log(10021212L);
                    }
                }

                @Override
                public void onEpisodeClick() {
                    EventLogger.log(10020520L);
                    if (report.getType() == 25) {
                        EventLogger.log(10021211L);
                    }
                }
            });
            container.addView(vipVideoView);

            // The score bar is added on success, after the card content has already been set, so
            // it appears below the player later than the card itself.
            MemberManager.getInstance().isVip(tiCourse).subscribe(new ApiObserverNew<Boolean>(this) {
                @Override
                public void onSuccess(Boolean isVip) {

                    VideoScoreBarView videoTagPanel = new VideoScoreBarView(
                            EssayExerciseReportActivity.this.getActivity());
                    videoTagPanel.bind(episode, isVip);

                    ViewHelper.addView(container, videoTagPanel);
                }
            });

            videoCardView.setContent(container);
            videoCardView.expand();
            // expand runs before expandability is turned off, which leaves the card open.
            videoCardView.setExpandable(false);
            EventLogger.log(10020519L);

            // Report type 25 logs one more event alongside the general card-shown event.
            if (report.getType() == 25) {
                EventLogger.log(10021210L);
            }
        }
    }

    protected void bindExamStatus() {
        examStatusTitleView.setText(isMockMode() ? "考试情况" : "批改情况");

        int questionCount = 0;
        // Type 1 counts diagnoses and every other type counts analyses, matching the items that
        // bindQuestionItems lists.
        switch (report.getReportType()) {
            default: {
                if (report.getAnalyses() != null) {
                    questionCount = report.getAnalyses().length;
                }
                break;
            }
            case 1: {
                if (report.getDiagnoses() != null) {
                    questionCount = report.getDiagnoses().length;
                }
                break;
            }
        }

        // The unanswered count is the total minus the answer count, and it is forced to 0 when
        // there are no questions. For example, 5 analyses and 3 answers give 共5道，未答2道.
        int incompleteQuestionCount = questionCount == 0 ? 0 : questionCount - report.getAnswerCount();
        String html = String.format("共%s道", questionCount) + String.format("，未答%s道", incompleteQuestionCount);
        // Elapsed time is always added. Preset time is added only in mock mode.
        html += String.format("，用时%s", TimeFormatter.formatSpan(report.getElapsedTime()));
        if (isMockMode()) {
            html += String.format("，规定时间%s", TimeFormatter.formatSpan(report.getPresetTime()));
        }

        examStatusDetailView.setVisibility(View.VISIBLE);
        examStatusDetailView.setText(html);
        examStatusContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one item view per analysis, or one per diagnosis when reportType is 1. An empty array
     * hides the container and returns before the final setVisibility call. Views are appended, so
     * a second call duplicates them.
     */
    protected void bindQuestionItems() {
        switch (report.getReportType()) {
            default: {
                if (CollectionUtils.isEmpty(report.getAnalyses())) {
                    examStatusItemsContainer.setVisibility(View.GONE);
                    return;
                }
                List<QuestionAnalysis> analysisChunks = new ArrayList<>();
                analysisChunks.addAll(Arrays.asList(report.getAnalyses()));

                for (QuestionAnalysis analyses : analysisChunks) {
                    EssayReportQuestionItemView itemView = new EssayReportQuestionItemView(getActivity());
                    itemView.bindAnalysis(analyses, isMockMode());
                    examStatusItemsContainer.addView(itemView);
                }
                break;
            }
            case 1: {
                if (CollectionUtils.isEmpty(report.getDiagnoses())) {
                    examStatusItemsContainer.setVisibility(View.GONE);
                    return;
                }
                List<QuestionDiagnose> analysisChunks = new ArrayList<>();
                analysisChunks.addAll(Arrays.asList(report.getDiagnoses()));

                for (QuestionDiagnose diagnose : analysisChunks) {
                    EssayReportQuestionItemView itemView = new EssayReportQuestionItemView(getActivity());
                    itemView.bindDiagnose(diagnose, isMockMode());
                    examStatusItemsContainer.addView(itemView);
                }
                break;
            }
        }

        examStatusItemsContainer.setVisibility(View.VISIBLE);
    }

    protected void bindCapacity() {
        // capacityContainer copies whatever visibility CapacityPanel gave itself after receiving
        // the keypoints, so this line must follow setReports.
        capacityPanel.setReports(report.getKeypoints());
        capacityContainer.setVisibility(capacityPanel.getVisibility());
    }

    protected void showAdvert(ReportAdvertLogic.AdvertInfo advertInfo) {
        ReportAdvertLogic.render(tiCourse, advertInfo, advertContainer);
        advertContainer.setVisibility(View.VISIBLE);
    }

    protected void bindBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        // The continue button shows only when all three hold: from equals home.keypoint, sheetType
        // is 3 and keypointId is positive. Otherwise only the analysis button stays.
        boolean isFromHomeKeypoint = "home.keypoint".equals(from)
                && 3 == sheetType && keypointId > 0;
        bottomBar.setButtons("查看批改详情",
                "继续做题",
                v -> {
                    this.trackAnalysisClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                },
                v -> {
                    this.onContinueClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        if (!isFromHomeKeypoint) {
            bottomBar.getRightBtn().setVisibility(View.GONE);
        }
    }

    public void showLoadFailed() {
        // Hiding the scroll view hides every report panel at once.
        scrollView.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.VISIBLE);
    }

    private void trackAnalysisClick() {
        // Logs two events with the same type name, then opens the analysis page and notifies
        // VideoLauncher.
        EventLogger.log(10020516L, "type", getReportTypeName());
        EventLogger.log(10020800L, "type", getReportTypeName());

        openAnalysisPage();
        VideoLauncher.onButtonClick(report, "查看批改详情");
    }

    protected void openAnalysisPage() {
        RouteNavigator.getInstance().open(getActivity(), new RouteRequest.Builder()
                .path(String.format("/%s/analysis", tiCourse))
                .param("exerciseId", exerciseId)
                .build()
        );
    }

    private void onContinueClick(View v) {
        RouteRequest request = new RouteRequest.Builder()
                .path("/shenlun/exercise")
                .param("sheetType", sheetType)
                .param("keypointId", keypointId)
                .param("from", from)
                .build();
        RouteNavigator.getInstance().open(this, request);

        // Finishes the page 300 ms after opening the next exercise, through the bottom bar's
        // message queue, instead of finishing at once.
        bottomBar.postDelayed(this::closePage, 300);
    }

    private void closePage() {
        finish();
    }

    /**
     * Checks run in order, so mock mode takes precedence over any type. A type that matches none
     * of the ReportTypes checks gives unknown.
     */
    protected String getReportTypeName() {
        String type = "unknown";
        if (isMockMode()) {
            type = "模考";
        } else if (ReportTypes.isPaperSet(report.getType())) {
            type = "套题";
        } else if (ReportTypes.isSingleQuestion(report.getType())) {
            type = "单题";
        } else if (ReportTypes.isFragment(report.getType())) {
            type = "片段";
        }
        return type;
    }
}
