/*
 * Shows the result report of a mixed training-camp exercise reached by course, product and
 * exercise ids. onCreate shows a progress dialog and starts the report request; each report the
 * request's LiveData delivers closes the dialog and goes to onReportLoaded. That method points the
 * title bar's right button at the share dialog, renders score, answer-card and capacity items into
 * contentView, and adds a bottom button leading to the solutions. openSolution chooses between a
 * camp analysis route and a mix solution route by exerciseType. ShareFragment gets a copy of the
 * activity's intent extras and fetches share info from them.
 */
package com.vallenix.android.shenlun.trainingcamp.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.question.exercise.report.AnswerCardRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreRender;
import com.vallenix.android.gwy.question.exercise.report.shenlun.ShenlunScoreRender;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.question.common.report.view.SolutionBar;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.shenlun.trainingcamp.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.ExerciseReportRequest;
import unnamed.ApiClient;
import unnamed.NumberFormatter;
import unnamed.ReportRenderer;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ShareHandler;
import unnamed.UrlBuilder;
import unnamed.UrlHelper;
import unnamed.WindowUtils;

@Route({"/{tiCourse}/mix/report/{productId}/{exerciseId}"})
public class ShenlunCampReportActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public int productId;
    @PathVariable
    public long exerciseId;
    // Defaults to 1 when the route leaves it out; only 0 sends openSolution to the camp analysis
    // route.
    @RequestParam
    public int exerciseType = 1;
    @BindView
    public TitleBar titleBar;
    @BindView
    public LinearLayout contentView;
    @BindView
    public ViewGroup bottomBar;

    @Override
    public int getLayoutId() {
        return R.layout.question_report_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent, transparent status bar in light mode, matching isFullScreen returning
        // true.
        WindowUtils.enableTranslucentStatusBar(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setStatusBarLightMode(getWindow());

        // The progress dialog is dismissed only when the request's LiveData emits; observing with
        // this activity as owner ties delivery to its lifecycle.
        dialogManager.showProgress(this, getString(R.string.loading));
        ExerciseReportRequest request = new ExerciseReportRequest(tiCourse, productId, exerciseId);
        request.getLiveData().observe(this, report -> {
            dialogManager.dismissProgress();
            onReportLoaded(report);
        });
    }

    public final void onReportLoaded(ShenlunExerciseReport report) {
        // The listener is replaced on each load, so the share button always captures the latest
        // report.
        titleBar.setListener(new TitleBar.BarClickListener() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                openReport(ShenlunCampReportActivity.this, report);
            }
        });
        renderReport(report);
        addSolutionBar();
    }

    public final void renderReport(ShenlunExerciseReport report) {
        List<Object> items = new ArrayList<>();

        // 创建分数项
        float capacity = (float) (report.getScore() / report.getAnswerableScore());
        ScoreRender.Data scoreItem = new ScoreRender.Data(
                "得分",
                NumberFormatter.format(report.getScore()),
                String.format("（满分%s）", NumberFormatter.format(report.getAnswerableScore())),
                capacity, (float) report.getDifficulty());
        // A submit time of zero or less falls back to the creation time.
        long submitTime = report.getSubmitTime() > 0
                ? report.getSubmitTime() : report.getCreatedTime();
        // append returns the same data object, so rows chain; each row is an icon, a label and a
        // value.
        scoreItem.append(R.drawable.question_report_type_icon, "练习类型：", report.getName())
                .append(R.drawable.question_report_submit_time_icon, "交卷时间：", ScoreRender.formatTime(submitTime));
        items.add(scoreItem);

        // 创建答题卡和解析项
        List answers = CollectionUtils.toList(report.getAnswers());
        // Tapping a card calls openSolution with that card's index.
        items.add(new AnswerCardRender.Data(tiCourse, null, answers, null, this::openSolution));

        // 创建能力变化项
        items.add(new ShenlunCampCapacityRender.CapacityItemData(productId, report));

        // 渲染所有项目
        ReportRenderer renderer = new ReportRenderer();
        renderer.register(ShenlunCampCapacityRender.CapacityItemData.class, ShenlunCampCapacityRender.class);
        // Score data is drawn by the shenlun-specific score render; the capacity data by
        // ShenlunCampCapacityRender.
        renderer.register(ScoreRender.Data.class, ShenlunScoreRender.class);
        renderer.render(this, this, contentView, items);
    }

    public final void openSolution(Integer index) {
        // Type 0 opens the camp analysis path built from course, product and exercise, ignoring
        // index. Any other type opens the mix solution path with the product, a fixed from value
        // of 22 and the tapped index.
        if (exerciseType == 0) {
            Router router = Router.getInstance();
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setPath(String.format(Locale.ROOT, "/%s/camp/%d/analysis/%s", tiCourse,
                    productId, exerciseId));
            builder.putParam("exerciseId", exerciseId);
            router.open(this, builder.build());
        } else {
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setPath(String.format(Locale.getDefault(), "/%s/exercise/mix/%s/solution", tiCourse, exerciseId));
            builder.putParam("productId", productId);
            builder.putParam("from", 22);
            builder.putParam("index", index);
            builder.build();
            Router.getInstance().open(this, builder.build());
        }
    }

    public final void addSolutionBar() {
        SolutionBar solutionBar = new SolutionBar(this);
        // The bottom button always opens the solutions at index 0.
        solutionBar.setButtons(null, "查看批改详情", null, v -> {
            openSolution(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        bottomBar.addView(solutionBar);
    }

    public static void openReport(ShenlunCampReportActivity activity, ShenlunExerciseReport report) {
        activity.openShareFragment(report);
    }

    public final void openShareFragment(ShenlunExerciseReport report) {
        // The copied extras carry the route values, so ShareFragment's injection reads the same
        // tiCourse and exerciseId as this activity.
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        getContextDelegate().showDialog(ShenlunCampReportActivity.ShareFragment.class, bundle);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    // Share dialog whose info comes from the report share endpoint for this exercise.
    public static class ShareFragment extends com.vallenix.android.module.share.ShareFragment {

        @PathVariable
        public String tiCourse;

        @PathVariable
        public long exerciseId;

        @Override
        public ShareHandler.InfoProvider createShareInfo(final int shareType) {
            // The supplier sends a request with type 3 and the exercise id. When the response has
            // no image URL, one is built from the course and the shared id; a share type of 5
            // passes true to buildImageUrl.
            return ShareHelper.createInfoProvider(() -> {
                BaseForm requestParams = new BaseForm();
                requestParams.addParam("type", 3);
                requestParams.addParam("id", exerciseId);
                ShareInfo shareInfo = ApiClient.get(
                        UrlBuilder.build(tiCourse + "/report/share/info"),
                        requestParams, ShareInfo.class, false);
                shareInfo.setImageUrl(ShareUtils.buildImageUrl(TextUtils.isEmpty(shareInfo.getImageUrl())
                        ? UrlHelper.getShareImageUrl(tiCourse, shareInfo.getSharedId()) : shareInfo.getImageUrl(),
                        shareType == 5));
                return shareInfo;
            }, shareType);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before createShareInfo reads tiCourse and exerciseId. Otherwise they keep
            // their defaults.
            Router.getInstance().inject(getArguments(), this);
        }
    }
}
