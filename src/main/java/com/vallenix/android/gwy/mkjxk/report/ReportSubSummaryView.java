/*
 * Summary section of a report page. The constructor inflates the layout into the container and
 * binds six text views. bindSummary fills them from the report's level-1 data, with numbers at a
 * larger sp size than their units, and stores the lesson and keypoint ids. The show-all click uses
 * those ids to open the summary web page, so it depends on bindSummary having run first.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportHome;

import unnamed.R;
import unnamed.ReportUrls;
import unnamed.RouteRequest;
import unnamed.Router;

public class ReportSubSummaryView {

    @BindView
    TextView part1TitleText;
    @BindView
    TextView userRightRate;
    @BindView
    TextView avgRightRate;
    @BindView
    TextView useTime;
    @BindView
    TextView nextGoal;
    @BindView
    TextView adviceTime;

    private Context context;

    public ReportSubSummaryView(Context context, ViewGroup container) {
        LayoutInflater.from(context).inflate(R.layout.mkds_analysis_report_sub_summary_view, container);
        ButterKnife.bind(this, container);
        this.context = context;
    }

    /**
     * Set by bindSummary; until then they are 0 and the show-all link would be built from those
     * zeros.
     */
    private int lessonId;
    private int keypointId;

    public void bindSummary(AnalysisReportHome home, int lessonId, int keypointId) {
        this.lessonId = lessonId;
        this.keypointId = keypointId;
        part1TitleText.setText(String.format(context.getString(R.string.mkds_data_summary), home.keypointLevel1.keypointName));
        SpanUtils userRateSpan = new SpanUtils();
        // A fraction becomes a truncated percent: userAve 0.42 shows "42" at 20sp followed by " %"
        // at 12sp.
        userRateSpan.append(String.valueOf((int) (home.keypointLevel1.userAve * 100.0)))
                .setFontSize(20, true)
                .append(" %")
                .setFontSize(12, true);
        userRightRate.setText(userRateSpan.create());

        SpanUtils avgRightSpan = new SpanUtils();
        avgRightSpan.append(String.valueOf((int) (home.keypointLevel1.totalAve * 100.0)))
                .setFontSize(20, true)
                .append(" %")
                .setFontSize(12, true);
        avgRightRate.setText(avgRightSpan.create());

        SpanUtils userTimeSpan = new SpanUtils();
        // Seconds are split into minutes and seconds; an integer userTime of 125 shows 2 分 5 秒.
        userTimeSpan.append(String.valueOf(home.keypointLevel1.userTime / 60))
                .setFontSize(20, true)
                .append(" 分")
                .setFontSize(12, true)
                .append(String.valueOf(home.keypointLevel1.userTime % 60))
                .setFontSize(20, true)
                .append(" 秒")
                .setFontSize(12, true);
        useTime.setText(userTimeSpan.create());

        SpanUtils nextGoalSpan = new SpanUtils();
        nextGoalSpan.append(String.valueOf((int) (home.keypointLevel1.targetAve * 100.0)))
                .setFontSize(22, true)
                .append(" %")
                .setFontSize(13, true);
        nextGoal.setText(nextGoalSpan.create());

        SpanUtils adviceTimeSpan = new SpanUtils();
        // Only whole minutes are shown: with integer seconds, 150 shows 2 分 and the remaining 30
        // seconds are dropped.
        adviceTimeSpan.append(String.valueOf(home.keypointLevel1.suggestAnswerTime / 60))
                .setFontSize(22, true)
                .append(" 分")
                .setFontSize(13, true);
        adviceTime.setText(adviceTimeSpan.create());
    }

    @OnClick
    public void onShowAllSummaryClicked() {
        // Opens the in-app browser route without a title bar, at the summary URL for the stored
        // lesson and keypoint ids.
        Router.getInstance().navigate(context, new RouteRequest.Builder()
                .path("/browser")
                .param("hasTitleBar", false)
                .param("url", ReportUrls.Summary.summaryUrl(lessonId, keypointId))
                .build());
    }
}
