/*
 * Butter Knife view binding for AnswerSpeedViewHolder. The constructor finds each annotated view
 * by id inside source and assigns it to the holder's package-visible fields.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.HorizontalBarChartView;

import butterknife.internal.Utils;

public class AnswerSpeedViewHolder_ViewBinding implements Unbinder {
    private AnswerSpeedViewHolder target;

    /**
     * Every lookup is required, so construction fails if the layout lacks any of the six ids.
     * arrowView is fetched as a plain View, with no type check.
     */
    public AnswerSpeedViewHolder_ViewBinding(AnswerSpeedViewHolder target, View source) {
        this.target = target;

        target.titleSpeedTextView = Utils.findRequiredViewAsType(source, R.id.title_speed_text_view, "field 'titleSpeedTextView'", TextView.class);
        target.horizontalBarChartView = Utils.findRequiredViewAsType(source, R.id.horizontal_bar_chart_view, "field 'horizontalBarChartView'", HorizontalBarChartView.class);
        target.speedChangeTextView = Utils.findRequiredViewAsType(source, R.id.speed_change_text_view, "field 'speedChangeTextView'", TextView.class);
        target.speedAvgTextView = Utils.findRequiredViewAsType(source, R.id.speed_avg_text_view, "field 'speedAvgTextView'", TextView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
        target.arrowView = Utils.findRequiredView(source, R.id.arrow_view, "field 'arrowView'");
    }

    /**
     * Clearing target drops only this binding's reference. The holder keeps its view fields.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
