/*
 * Butter Knife view binding for AnswerCountViewHolder. The constructor looks up each annotated
 * view by id inside source and writes it straight into the holder's package-visible fields.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.PieChartView;

import butterknife.internal.Utils;

public class AnswerCountViewHolder_ViewBinding implements Unbinder {
    private AnswerCountViewHolder target;

    /**
     * Each required lookup fails during construction when its id is missing from source, so the
     * layout must contain all seven ids.
     */
    public AnswerCountViewHolder_ViewBinding(AnswerCountViewHolder target, View source) {
        this.target = target;

        target.titleCountTextView = Utils.findRequiredViewAsType(source, R.id.title_count_text_view, "field 'titleCountTextView'", TextView.class);
        target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'pieChartView'", PieChartView.class);
        target.pieChartAnnotationContainer = Utils.findRequiredViewAsType(source, R.id.pie_chart_annotation_container, "field 'pieChartAnnotationContainer'", ViewGroup.class);
        target.countChangeTextView = Utils.findRequiredViewAsType(source, R.id.count_change_text_view, "field 'countChangeTextView'", TextView.class);
        target.countAvgTextView = Utils.findRequiredViewAsType(source, R.id.count_avg_text_view, "field 'countAvgTextView'", TextView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
        // arrowView is declared as a plain View, so it is looked up without a type check.
        target.arrowView = Utils.findRequiredView(source, R.id.arrow_view, "field 'arrowView'");
    }

    /**
     * Only the binding's reference to the holder is dropped. The view fields already assigned to
     * the holder stay set.
     */
    @Override
    public void unbind() {
        target = null;
    }
}
