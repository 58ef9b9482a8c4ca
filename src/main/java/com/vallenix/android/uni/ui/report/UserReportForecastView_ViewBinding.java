/*
 * Binds the child views of a report layout to the fields of UserReportForecastView and later
 * releases them, following the Butter Knife Unbinder contract. The constructor finds each view by
 * resource id in the given source view and assigns it to the target's field. unbind() nulls every
 * one of those fields and may be called only once per binder.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.business.question.view.report.ReportImageAxis;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class UserReportForecastView_ViewBinding implements Unbinder {
    /**
     * Holds the view whose fields were bound; unbind() sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private UserReportForecastView target;

    /**
     * Every lookup is a required binding: Butter Knife's Utils throws when the id is absent from
     * source or the view is not of the requested class. The quoted field description goes into
     * that error message.
     */
    public UserReportForecastView_ViewBinding(UserReportForecastView target, View source) {
        this.target = target;

        target.forecastView = Utils.findRequiredViewAsType(source, R.id.text_forecast, "field 'forecastView'", TextView.class);
        target.maxForecastView = Utils.findRequiredViewAsType(source, R.id.text_max_forecast, "field 'maxForecastView'", TextView.class);
        target.myRankView = Utils.findRequiredViewAsType(source, R.id.text_my_rank, "field 'myRankView'", MagicIntView.class);
        target.totalCountView = Utils.findRequiredViewAsType(source, R.id.text_total_count, "field 'totalCountView'", MagicIntView.class);
        target.trendView = Utils.findRequiredViewAsType(source, R.id.trend_view, "field 'trendView'", ReportTrendView.class);
        target.trendAxis = Utils.findRequiredViewAsType(source, R.id.trend_axis, "field 'trendAxis'", ReportImageAxis.class);
        target.distView = Utils.findRequiredViewAsType(source, R.id.dist_view, "field 'distView'", ReportDistView.class);
        target.distAxis = Utils.findRequiredViewAsType(source, R.id.dist_axis, "field 'distAxis'", ReportImageAxis.class);
        target.forecastNotEmptyContainer = Utils.findRequiredViewAsType(source, R.id.container_forecast_not_empty, "field 'forecastNotEmptyContainer'", ViewGroup.class);
        target.forecastEmptyTipView = Utils.findRequiredViewAsType(source, R.id.text_forecast_empty, "field 'forecastEmptyTipView'", TextView.class);
        // Bound as a plain View with no type check, so any view type with this id is accepted.
        target.distContainer = Utils.findRequiredView(source, R.id.container_graph_dist, "field 'distContainer'");
        target.maxScoreLastYear = Utils.findRequiredViewAsType(source, R.id.max_score_last_year, "field 'maxScoreLastYear'", TextView.class);
        target.maxDoneLastYear = Utils.findRequiredViewAsType(source, R.id.max_done_last_year, "field 'maxDoneLastYear'", TextView.class);
        target.exerciseView = Utils.findRequiredViewAsType(source, R.id.user_report_exercise_view, "field 'exerciseView'", UserReportExerciseView.class);
        target.answerTimeView = Utils.findRequiredViewAsType(source, R.id.stat_item_answer_time, "field 'answerTimeView'", UserReportExerciseStatItemView.class);
        target.checkinCountView = Utils.findRequiredViewAsType(source, R.id.stat_item_checkin_count, "field 'checkinCountView'", UserReportExerciseStatItemView.class);
        target.exerciseCountView = Utils.findRequiredViewAsType(source, R.id.stat_item_exercise_count, "field 'exerciseCountView'", UserReportExerciseStatItemView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local and clears the field before resetting views, so a repeated
        // call fails here rather than touching the view again.
        UserReportForecastView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops each reference so the target no longer holds the inflated views after unbinding.
        target.forecastView = null;
        target.maxForecastView = null;
        target.myRankView = null;
        target.totalCountView = null;
        target.trendView = null;
        target.trendAxis = null;
        target.distView = null;
        target.distAxis = null;
        target.forecastNotEmptyContainer = null;
        target.forecastEmptyTipView = null;
        target.distContainer = null;
        target.maxScoreLastYear = null;
        target.maxDoneLastYear = null;
        target.exerciseView = null;
        target.answerTimeView = null;
        target.checkinCountView = null;
        target.exerciseCountView = null;
    }
}
