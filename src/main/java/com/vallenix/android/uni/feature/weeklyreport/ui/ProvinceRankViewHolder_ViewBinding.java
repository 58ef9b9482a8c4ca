/*
 * Attaches and detaches the seven view fields of a ProvinceRankViewHolder. The constructor finds
 * each id under source and casts every field except arrowView to its declared type. A missing or
 * mistyped view raises an exception that names the field. unbind clears the target reference and
 * then each field, and it throws if called twice.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.PyramidChartView;

import butterknife.internal.Utils;

public class ProvinceRankViewHolder_ViewBinding implements Unbinder {

    private ProvinceRankViewHolder target;

    /**
     * source is the view whose subtree holds all seven ids.
     */
    public ProvinceRankViewHolder_ViewBinding(ProvinceRankViewHolder target, View source) {
        this.target = target;
        target.titleRankTextView = Utils.findRequiredViewAsType(source, R.id.title_rank_text_view, "field 'titleRankTextView'", TextView.class);
        target.pyramidChartViewView = Utils.findRequiredViewAsType(source, R.id.pyramid_chart_view, "field 'pyramidChartViewView'", PyramidChartView.class);
        target.userCountView = Utils.findRequiredViewAsType(source, R.id.user_count_view, "field 'userCountView'", TextView.class);
        target.rankChangeTextView = Utils.findRequiredViewAsType(source, R.id.rank_change_text_view, "field 'rankChangeTextView'", TextView.class);
        target.rankSurpassTextView = Utils.findRequiredViewAsType(source, R.id.rank_surpass_text_view, "field 'rankSurpassTextView'", TextView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
        target.arrowView = Utils.findRequiredView(source, R.id.arrow_view, "field 'arrowView'");
    }

    @Override
    public void unbind() {
        ProvinceRankViewHolder target = this.target;
        // This guard allows unbind to run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleRankTextView = null;
        target.pyramidChartViewView = null;
        target.userCountView = null;
        target.rankChangeTextView = null;
        target.rankSurpassTextView = null;
        target.commentView = null;
        target.arrowView = null;
    }
}
