package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.PieChartView;

import unnamed.ViewFinder;

/**
 * Binds each annotated field of AnswerCountViewHolder to its view in the inflated layout by id.
 */
public class AnswerCountViewHolder_ViewBinding implements Unbinder {
    private AnswerCountViewHolder target;

    public AnswerCountViewHolder_ViewBinding(AnswerCountViewHolder target, View source) {
        this.target = target;

        // Each lookup carries the quoted field name to identify which field it is for.
        target.titleCountTextView = ViewFinder.findRequiredViewAsType(source, R.id.title_count_text_view, "field 'titleCountTextView'", TextView.class);
        target.pieChartView = ViewFinder.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'pieChartView'", PieChartView.class);
        target.pieChartAnnotationContainer = ViewFinder.findRequiredViewAsType(source, R.id.pie_chart_annotation_container, "field 'pieChartAnnotationContainer'", ViewGroup.class);
        target.countChangeTextView = ViewFinder.findRequiredViewAsType(source, R.id.count_change_text_view, "field 'countChangeTextView'", TextView.class);
        target.countAvgTextView = ViewFinder.findRequiredViewAsType(source, R.id.count_avg_text_view, "field 'countAvgTextView'", TextView.class);
        target.commentView = ViewFinder.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
        // arrowView is a plain View, so no type is requested.
        target.arrowView = ViewFinder.findRequiredView(source, R.id.arrow_view, "field 'arrowView'");
    }

    /**
     * Only drops the reference to the holder. The holder's view fields stay assigned.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
