/*
 * Fills the report's score forecast panel: a trend chart with its axis, a distribution chart with
 * its axis, the forecast score, the best forecast and the rank out of all users. render passes the
 * full mark to the trend chart as its top score and to both axes, shows the distribution part only
 * when the report has a positive sigma, and chooses between the forecast number and an empty-state
 * tip. Missing maximum forecast and rank values are shown with NUMBER_UNKNOWN. getMagics hands the
 * number views and both charts to the caller so their animations can start together.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.IMagicGroup;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.protal.SimpleUserReport;

/**
 * 学习报告估分视图
 */
public class UserReportForecastView extends FbLinearLayout implements IMagicGroup {
    @ViewId(R.id.trend_view) private ReportTrendView trendView;
    @ViewId(R.id.trend_axis) private ReportImageAxis trendAxis;

    @ViewId(R.id.text_forecast_empty) private TextView forecastEmptyTipView;
    @ViewId(R.id.container_forecast_not_empty) private ViewGroup forecastNotEmptyContainer;

    @ViewId(R.id.text_forecast) private MagicIntView forecastView;
    @ViewId(R.id.text_max_forecast) private MagicIntView maxForecastView;
    @ViewId(R.id.text_my_rank) private MagicIntView myRankView;
    @ViewId(R.id.text_total_count) private MagicIntView totalCountView;

    @ViewId(R.id.container_graph_dist) private View distContainer;
    @ViewId(R.id.dist_view) private ReportDistView distView;
    @ViewId(R.id.dist_axis) private ReportImageAxis distAxis;

    public UserReportForecastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserReportForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserReportForecastView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_user_report_forecast, this, true);
        setOrientation(VERTICAL);
        // Binding must come after inflation so the @ViewId fields find their views.
        Injector.inject(this, this);
    }

    public void render(final SimpleUserReport report) {
        // Renders with animations left pending rather than started.
        render(report, false);
    }

    public void render(final SimpleUserReport report, boolean magicImmediately) {
        // The full mark sets the trend chart's vertical scale, so a score equal to the full mark
        // is drawn at the top of the plot.
        trendView.render(new ReportTrendView.TrendData(report.getFullMark(), report.getTrends()), magicImmediately);
        trendAxis.render(report.getFullMark());

        // Without a positive sigma the distribution chart is removed from layout with GONE and
        // distView is not rendered.
        if (report.getSigma() > 0.0) {
            distContainer.setVisibility(View.VISIBLE);
            distView.render(report, magicImmediately);
            distAxis.render(report.getFullMark());
        } else {
            distContainer.setVisibility(View.GONE);
        }

        if (report.hasForcastScore()) {
            forecastNotEmptyContainer.setVisibility(View.VISIBLE);
            forecastEmptyTipView.setVisibility(View.GONE);
            // Math.round on a double returns a long, hence the cast; for example 72.5 becomes 73.
            int forecast = (int)Math.round(report.getForecastScore());
            forecastView.render(forecast, magicImmediately);
        } else {
            // INVISIBLE keeps the container's space so the empty tip can occupy the panel without
            // the layout jumping; forecastView is not rendered in this branch.
            forecastNotEmptyContainer.setVisibility(View.INVISIBLE);
            forecastEmptyTipView.setVisibility(View.VISIBLE);
        }
        // A missing best forecast shows the unknown marker rather than a number.
        int maxForecast = MagicIntView.NUMBER_UNKNOWN;
        if (report.hasMaxForecastScore()) {
            maxForecast = (int)Math.round(report.getMaxForecastScore());
        }
        maxForecastView.render(maxForecast, magicImmediately);

        // A missing score rank likewise falls back to the unknown marker.
        int scoreRankIndex = MagicIntView.NUMBER_UNKNOWN;
        if (report.hasScoreRankIndex()) {
            scoreRankIndex = report.getScoreRankIndex();
        }
        myRankView.render(scoreRankIndex, magicImmediately);
        totalCountView.render(report.getTotalUserCount(), magicImmediately);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.id.container_forecast, R.color.bg_report_forecast);
        getThemePlugin().applyBackgroundColor(this, R.id.container_forecast_rank, R.color.bg_report_forecast_rank);
        getThemePlugin().applyBackgroundColor(this, R.id.container_graph_trend, R.color.bg_report_graph_trend);
        getThemePlugin().applyBackgroundColor(this, R.id.container_graph_dist, R.color.bg_report_graph_dist);
        getThemePlugin().applyTextColor(forecastView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(forecastEmptyTipView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(maxForecastView, R.color.text_report_forecast_rank);
        getThemePlugin().applyTextColor(myRankView, R.color.text_report_forecast_rank);
        getThemePlugin().applyTextColor(totalCountView, R.color.text_report_forecast_rank);

        getThemePlugin().applyTextColor(this, R.id.text_rank_sep, R.color.text_report_forecast_rank);
        getThemePlugin().applyTextColor(this, R.id.text_forecast_label, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_max_forecast_label, R.color.text_report_forecast_rank_label);
        getThemePlugin().applyTextColor(this, R.id.text_rank_label, R.color.text_report_forecast_rank_label);
        getThemePlugin().applyTextColor(this, R.id.text_trend_label, R.color.text_report_graph_label);
        getThemePlugin().applyTextColor(this, R.id.text_dist_label, R.color.text_report_graph_label);
        getThemePlugin().applyTextColor(this, R.id.text_fen, R.color.text_report_forecast);
    }

    @Override
    public IMagicView[] getMagics() {
        // Lists distView even when its container is GONE, so the caller receives the same six
        // views in every case.
        return new IMagicView[]{
                forecastView, maxForecastView, myRankView, totalCountView, trendView, distView
        };
    }
}
