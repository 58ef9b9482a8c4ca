/*
 * Butter Knife view binding for CorrectRateViewHolder. The constructor finds each annotated view
 * by id inside source and assigns it to the holder's package-visible fields.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.RadarChartView;

import butterknife.internal.Utils;

public class CorrectRateViewHolder_ViewBinding implements Unbinder {
    private CorrectRateViewHolder target;

    /**
     * All six lookups are required, so a layout missing any of the ids fails here.
     * rate_change_text_view is stored in rankChangeTextView, and arrowView is fetched as a plain
     * View.
     */
    public CorrectRateViewHolder_ViewBinding(CorrectRateViewHolder target, View source) {
        this.target = target;

        target.radarChartView = Utils.findRequiredViewAsType(source, R.id.radar_chart_view, "field 'radarChartView'", RadarChartView.class);
        target.titleRateTextView = Utils.findRequiredViewAsType(source, R.id.title_rate_text_view, "field 'titleRateTextView'", TextView.class);
        target.rankChangeTextView = Utils.findRequiredViewAsType(source, R.id.rate_change_text_view, "field 'rankChangeTextView'", TextView.class);
        target.rateAvgTextView = Utils.findRequiredViewAsType(source, R.id.rate_avg_text_view, "field 'rateAvgTextView'", TextView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
        target.arrowView = Utils.findRequiredView(source, R.id.arrow_view, "field 'arrowView'");
    }

    /**
     * Only the binding's reference to the holder is cleared. The holder's view fields stay
     * assigned.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
