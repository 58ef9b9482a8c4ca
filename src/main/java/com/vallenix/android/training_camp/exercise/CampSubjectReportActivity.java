/*
 * Shows the report for a camp subject exercise, with the course and exercise id taken from the
 * route. onCreate shows a progress dialog, fetches a MixReport and, on success, builds a list of
 * render data that a RenderAdapter draws into contentView. The loaded report is kept in mixReport
 * so the share dialog can read it later, and showShareDialog does nothing until it is set. After
 * rendering, the bottom bar is bound to open either the full solution page or the wrong-only
 * solution page. A failed request shows a toast and closes the page.
 */
package com.vallenix.android.training_camp.exercise;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;
import com.vallenix.android.gwy.question.exercise.report.AnswerCardRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreRender;
import com.vallenix.android.gwy.question.exercise.report.shenlun.ShenlunScoreRender;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.question.common.data.MixReport;
import com.vallenix.android.question.common.utils.ExerciseEventUtils;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.function.Function;
import android.net.Uri;
import java.util.regex.Pattern;
import unnamed.ApiUrls;
import unnamed.BottomBarHelper;
import unnamed.CollectionUtils;
import unnamed.NumberFormatUtils;
import unnamed.ReportApis;
import unnamed.RenderAdapter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ShareHandler;
import unnamed.ShareInfoApis;
import unnamed.EventLogger;
import unnamed.WindowUtils;

@Route({"/{tiCourse}/camp/subject/exercise/{exerciseId}/report"})
public class CampSubjectReportActivity extends BaseActivity {

    @BindView
    public TitleBar titleBar;

    @PathVariable
    public String tiCourse;

    @PathVariable
    public long exerciseId;

    // Only compared with 22, which sets the boolean handed to the answer card click listener.
    @RequestParam
    public int from;

    // Picks the scoring-rule text when the course does not match the ejjzs pattern: 1 selects the
    // all-or-nothing rules and any other value selects the partial-credit rules.
    @RequestParam
    public int productType;

    @BindView
    public LinearLayout contentView;

    @BindView
    public ViewGroup bottomBar;

    // Null until the report request succeeds. showShareDialog checks it before building share
    // info.
    public MixReport mixReport;

    public static String getRuleDescription(String course, int productType) {
        return buildRuleDescription(course, productType);
    }

    // Pattern.matches must match the whole course string, so "ejjzs" and "ejjzs12" take the first
    // branch while "ejjzs_a" falls through to the productType check. Every branch gives
    // single-choice questions 1 point and multiple-choice questions 2. The first gives 0.5 per
    // correct option picked and nothing for any wrong pick. productType 1 gives nothing for
    // missing, extra or wrong picks. Other values allow partial credit and score fill-in and
    // graded questions by their grading rules.
    public static String buildRuleDescription(String course, int productType) {
        if (Pattern.matches("ejjzs\\d*", course)) {
            return "1. 单选题满1分\n2. 不定项选择题：每题2分，每题的备选项中有2个或以上符合题意，至少有一个错项。错选，本题不得分；少选，所选每个项目得0.5分";
        }
        if (productType == 1) {
            return "1. 单选题满1分\n2. 不定项选择题满2分，全部选对得满分，漏选、多选、错选均不得分";
        } else {
            return "1. 单选题满1分\n2.不定项选择题满2分，选中正确选项、及未选中错误选项可得部分分数\n3. 填空题和批改题根据批改规则进行判分";
        }
    }

    public String getPageTag() {
        return "practice.report";
    }

    @Override
    public boolean useCustomStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.question_report_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content extend under a transparent status bar and requests light status-bar
        // styling.
        WindowUtils.enableImmersive(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightStatusBar(getWindow());

        // Both the error path and the success path below dismiss this dialog, so any new early
        // return in them must dismiss it too.
        getDialogManager().showProgress(this, "");

        ReportApis.create(tiCourse)
                .getMixReport(exerciseId)
                .subscribe(new ApiObserverNew<MixReport>() {

                    @Override
                    public void onError(Throwable e) {
                        CampSubjectReportActivity.this.getDialogManager().dismissProgress();
                        ToastUtils.showShort("请求失败");
                        // Closes the page, since nothing can be shown without the report.
                        finish();
                    }

                    @Override
                    public void onSuccess(MixReport report) {
                        mixReport = report;
                        // Items are rendered in list order: score card, answer card, then the
                        // correct-rate summary when the course allows it.
                        List dataList = new ArrayList<>();
                        // Fraction of the full mark that was scored, given to the score card as
                        // its progress.
                        float progress = (float) (mixReport.getScore() / mixReport.getFullMark());
                        String score = "" + NumberFormatUtils.format((float) mixReport.getScore(), 1);
                        String fullMark = "/" + mixReport.getFullMark();
                        String ruleDescription = getRuleDescription(tiCourse, productType);
                        ScoreRender.Data scoreData = new ScoreRender.Data(
                                "得分", score, fullMark, progress, 0D, ruleDescription);
                        // Submit time falls back to the creation time when it is zero or negative.
                        scoreData.append(R.drawable.question_report_type_icon, "练习类型", mixReport.getName())
                                .append(R.drawable.question_report_submit_time_icon, "交卷时间",
                                        ScoreRender.formatTime(mixReport.getSubmitTime() > 0 ? mixReport.getSubmitTime() : mixReport.getCreatedTime()));
                        dataList.add(scoreData);
                        // The answer card click listener is built for this course and exercise,
                        // with its boolean true only when from equals 22.
                        AnswerCardRender.Data answerCardData = new AnswerCardRender.Data(tiCourse, mixReport.chapters, Arrays.asList(mixReport.getAnswers()), mixReport.getQuestionAnalyses(),
                                AnswerCardRender.Data.buildClickListener(activityForAnswerCard(CampSubjectReportActivity.this), tiCourse, exerciseId,
                                        from == 22));
                        dataList.add(answerCardData);
                        // The zhyynl course gets neither the keypoint adjustment nor the
                        // correct-rate summary.
                        if (!TextUtils.equals(tiCourse, "zhyynl")) {
                            ExerciseKeypointReport[] keypoints = mixReport.getKeypoints();
                            // Every keypoint's subject count is set to 1 before the report is
                            // wrapped for the summary render.
                            for (ExerciseKeypointReport keypoint : keypoints) {
                                keypoint.setSubjectCount(1);
                            }
                            dataList.add(new CampSubjectCorrectRateRender.Data(report));
                        }

                        RenderAdapter contentRender = new RenderAdapter();
                        contentRender.register(CampSubjectCorrectRateRender.Data.class, CampSubjectCorrectRateRender.class);
                        // ScoreRender.Data is mapped to ShenlunScoreRender, so the score card is
                        // drawn by that render.
                        contentRender.register(ScoreRender.Data.class, ShenlunScoreRender.class);
                        contentRender.render(activityForScore(CampSubjectReportActivity.this),
                                activityForContent(CampSubjectReportActivity.this),
                                contentView, dataList);
                        // The bottom bar is bound only after a successful load, because its click
                        // handlers log against the report.
                        showActions(CampSubjectReportActivity.this, mixReport);
                        ExerciseEventUtils.logReportView(mixReport);
                        CampSubjectReportActivity.this.getDialogManager().dismissProgress();
                    }
                });
        // Runs right after subscribe returns, without waiting for the report, so the back button
        // is wired regardless of the request's outcome.
        setupTitleBar();
    }

    // Calls getActivity, ignores its result and returns the same activity it was given.
    // activityForContent and activityForAnswerCard do the same.
    public static BaseActivity activityForScore(CampSubjectReportActivity activity) {
        activity.getActivity();
        return activity;
    }

    public static BaseActivity activityForContent(CampSubjectReportActivity activity) {
        activity.getActivity();
        return activity;
    }

    public static BaseActivity activityForAnswerCard(CampSubjectReportActivity activity) {
        activity.getActivity();
        return activity;
    }

    public static MixReport storeReport(CampSubjectReportActivity activity, MixReport report) {
        activity.mixReport = report;
        return report;
    }

    public static void showActions(CampSubjectReportActivity activity, MixReport report) {
        activity.bindBottomBar(report);
    }

    public static void onShareClick(CampSubjectReportActivity activity) {
        activity.showShareDialog();
    }

    // Both click handlers share one builder holding the solution URI for this course and exercise,
    // with downloads disabled only for zhyynl. Each click sets onlyError before building, so the
    // full-solution handler passes false and the wrong-only handler passes true.
    public final void bindBottomBar(MixReport report) {
        RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
        builder.uri(String.format("/%s/exercise/%s/solution?supportTxyVideo=%s", tiCourse, exerciseId, true))
                .addParam("downloadEnable", !TextUtils.equals(tiCourse, "zhyynl"));
        BottomBarHelper.bind(
                bottomBar,
                report,
                view -> {
                    Router.getInstance().open(
                            view.getContext(),
                            builder.addParam("onlyError", false).build());
                    // Each click logs three things: a solution event with its label, an event id
                    // with the course, and the view click for Sensors Data tracking.
                    ExerciseEventUtils.logSolutionClick(report, "全部解析");
                    EventLogger.log(
                            10017017L,
                            "course", tiCourse);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                },
                view -> {
                    Router.getInstance().open(
                            view.getContext(),
                            builder.addParam("onlyError", true).build());
                    ExerciseEventUtils.logSolutionClick(report, "错题解析");
                    EventLogger.log(
                            10017018L,
                            "course", tiCourse);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
        );
    }

    public final void setupTitleBar() {
        titleBar.setTitleBarListener(new TitleBar.TitleBarListener() {
            @Override
            public boolean onBackClick() {
                finish();
                return true;
            }
        });
    }

    public final void showShareDialog() {
        // Nothing to share before the report has loaded.
        if (mixReport == null) {
            return;
        }
        // Maps each share type to an info provider, built by ShareHelper from the supplier below
        // together with that type.
        Function<Integer, ShareHandler.InfoProvider> callback = type ->
                ShareHelper.createInfoProvider(() -> {
                    // Paper report share info is used when the report has a positive paperId, and
                    // exercise report share info otherwise. Both load through this activity.
                    ShareInfo shareInfo = mixReport.paperId > 0 ?
                            ShareInfoApis.paperReportShareInfo(tiCourse, mixReport.getExerciseId()).load(CampSubjectReportActivity.this) :
                            ShareInfoApis.exerciseReportShareInfo(tiCourse, mixReport.getExerciseId()).load(CampSubjectReportActivity.this);
                    // A null load result is returned as null, leaving no share info for that type.
                    if (shareInfo == null) {
                        return null;
                    }
                    // Image fallback when the share info has none: first the report's own share
                    // URL, then the course's API prefix plus /shares/ and the percent-encoded
                    // shared id. If both sources are empty, the image stays unset.
                    if (CollectionUtils.isEmpty(shareInfo.getImageUrl())) {
                        if (CollectionUtils.isNotEmpty(mixReport.getShareUrl())) {
                            shareInfo.setImageUrl(mixReport.getShareUrl());
                        } else if (CollectionUtils.isNotEmpty(shareInfo.getSharedId())) {
                            shareInfo.setImageUrl(String.format("%s/shares/%s", ApiUrls.prefix(tiCourse),
                                    Uri.encode(shareInfo.getSharedId())));
                        }
                    }
                    shareInfo.setFrom(403);
                    return shareInfo;
                }, type);
        ShareDialog dialog = new ShareDialog(
                this, this.dialogManager,
                callback,
                new int[]{0, 1, 4, 2, 3});
        dialog.show(true);
    }
}
