/*
 * Fills the full forecast report from a SimpleUserReport: a trend chart and axis, an optional
 * score distribution, the forecast score or an empty tip, last-year maxima, rank and totals, three
 * stat items and an embedded UserReportExerciseView. setReport pushes all values with one magic
 * flag. getMagics collects the animated parts of this view, its stat items and the exercise view
 * into one array so the caller can animate them together.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.SimpleUserReport;
import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.business.question.view.report.ReportImageAxis;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;

import unnamed.MagicView;
import unnamed.ScoreUtils;

public class UserReportForecastView extends FbLinearLayout {
    @BindView
    TextView forecastView;
    @BindView
    TextView forecastEmptyTipView;
    @BindView
    ReportTrendView trendView;
    @BindView
    ReportImageAxis trendAxis;
    @BindView
    View distContainer;
    @BindView
    ReportDistView distView;
    @BindView
    ReportImageAxis distAxis;
    @BindView
    MagicIntView myRankView;
    @BindView
    MagicIntView totalCountView;
    @BindView
    UserReportExerciseStatItemView checkinCountView;
    @BindView
    UserReportExerciseStatItemView answerTimeView;
    @BindView
    UserReportExerciseStatItemView exerciseCountView;
    @BindView
    UserReportExerciseView exerciseView;
    @BindView
    TextView maxForecastView;
    @BindView
    TextView maxScoreLastYear;
    @BindView
    TextView maxDoneLastYear;
    @BindView
    ViewGroup forecastNotEmptyContainer;

    public UserReportForecastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserReportForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserReportForecastView(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.inflateLayout(context, inflater, attrs);
        inflater.inflate(R.layout.view_user_report_forecast, this, true);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this, this);
    }

    public void setReport(SimpleUserReport report) {
        setReport(report, false);
    }

    public void setReport(SimpleUserReport report, boolean magic) {
        // The full mark serves as both the chart's maximum score and the axis range.
        ReportTrendView.TrendData trendData = new ReportTrendView.TrendData(report.getFullMark(), report.getTrends());
        trendView.setData(trendData, magic);
        trendAxis.setFullMark(report.getFullMark());

        // The distribution is shown only for a positive sigma; otherwise its container is removed
        // from layout.
        if (report.getSigma() > 0) {
            distContainer.setVisibility(VISIBLE);
            distAxis.setFullMark(report.getFullMark());
            ReportDistView.DistData distData = new ReportDistView.DistData(report.getFullMark(),
                    report.getForecastScore(),
                    report.getAvgForecastScore(),
                    report.getSigma());
            distView.setData(distData, magic);
        } else {
            distContainer.setVisibility(GONE);
        }

        if (report.hasForecastScore()) {
            forecastNotEmptyContainer.setVisibility(VISIBLE);
            forecastEmptyTipView.setVisibility(GONE);
            String forecast = ScoreUtils.format(report.getForecastScore());
            forecastView.setText(forecast);
        } else {
            // INVISIBLE rather than GONE keeps the container's space while the empty tip is shown.
            forecastNotEmptyContainer.setVisibility(INVISIBLE);
            forecastEmptyTipView.setVisibility(VISIBLE);
        }

        // The two last-year lines appear or hide together, depending on whether the report has
        // last-year text; the maximum score is truncated to an int.
        if (report.getLastYearText() != null) {
            maxDoneLastYear.setText("• " + report.getLastYearText() + "全站最高答题量为" + Integer.toString(report.getLastYearMaxQuestionCount()) + "道");
            maxScoreLastYear.setText("• " + report.getLastYearText() + "全站最高分为" + Integer.toString((int) report.getLastYearMaxScore()));
            maxScoreLastYear.setVisibility(VISIBLE);
            maxDoneLastYear.setVisibility(VISIBLE);
        } else {
            maxDoneLastYear.setVisibility(GONE);
            maxScoreLastYear.setVisibility(GONE);
        }

        // Without a maximum forecast, the text shows the numeric EMPTY_VALUE converted to a
        // string.
        String maxForecast = report.hasMaxForecastScore() ? ScoreUtils.format(report.getMaxForecastScore()) : String.valueOf(MagicIntView.EMPTY_VALUE);
        maxForecastView.setText(maxForecast);

        int rankIndex = MagicIntView.EMPTY_VALUE;
        if (report.hasScoreRankIndex()) {
            rankIndex = report.getScoreRankIndex();
        }
        myRankView.setValue(rankIndex, magic);
        totalCountView.setValue(report.getTotalUserCount(), magic);
        checkinCountView.setContent(report.getExerciseDay(), magic);

        // Show exercise time in hours, minutes or seconds depending on its size
        String timeUnit = getContext().getString(R.string.second);
        int timeValue = report.getExerciseTime();
        // Comparisons are strict: 5400 s gives round(1.5) = 2 hours, 150 s gives round(2.5) = 3
        // minutes, and 60 s stays 60 seconds.
        if (timeValue > 3600) {
            timeUnit = getContext().getString(R.string.hour);
            timeValue = Math.round((float) timeValue / 3600);
        } else if (timeValue > 60) {
            timeUnit = getContext().getString(R.string.minute);
            timeValue = Math.round((float) timeValue / 60);
        }
        answerTimeView.setUnit(timeUnit);
        answerTimeView.setContent(timeValue, magic);

        exerciseCountView.setContent(report.getExerciseCount(), magic);
        // exerciseView is always set without animation whatever magic is, though its views are
        // still included in getMagics.
        exerciseView.setReport(report);
    }

    @Override
    public MagicView[] getMagics() {
        MagicView[] magics = new MagicView[]{myRankView, totalCountView,
                trendView, distView,
                answerTimeView.getMagic(), checkinCountView.getMagic(), exerciseCountView.getMagic()
        };
        // Concatenates both arrays; exerciseView.getMagics builds a new array on each of its three
        // calls here.
        MagicView[] finalMagic = new MagicView[magics.length + exerciseView.getMagics().length];
        System.arraycopy(magics, 0, finalMagic, 0, magics.length);
        System.arraycopy(exerciseView.getMagics(), 0, finalMagic, magics.length, exerciseView.getMagics().length);
        return finalMagic;
    }
}
