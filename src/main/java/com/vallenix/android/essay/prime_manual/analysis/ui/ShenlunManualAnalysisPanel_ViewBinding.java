/*
 * Connects ShenlunManualAnalysisPanel's twelve view fields to its inflated layout and releases
 * them again. The constructor looks up each id under source and casts it to the field's type,
 * throwing when a required view is missing or has the wrong type. unbind forgets the target first
 * and then nulls every field, so the panel stops holding its child views through them.
 */
package com.vallenix.android.essay.prime_manual.analysis.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.ExpandableCardView;

import butterknife.internal.Utils;

public class ShenlunManualAnalysisPanel_ViewBinding implements Unbinder {
    private ShenlunManualAnalysisPanel target;

    /**
     * ButterKnife.bind(this) in the panel passes the panel as both target and source, so the
     * lookups search the panel's own inflated children.
     */
    public ShenlunManualAnalysisPanel_ViewBinding(ShenlunManualAnalysisPanel target, View source) {
        this.target = target;

        // The description string names the field in the exception message when its lookup fails.
        target.questionTypeView = Utils.findRequiredViewAsType(source, R.id.question_type_view, "field 'questionTypeView'", TextView.class);
        target.videoAnalysisView = Utils.findRequiredViewAsType(source, R.id.video_analysis_view, "field 'videoAnalysisView'", ExpandableCardView.class);
        target.questionAnalysisView = Utils.findRequiredViewAsType(source, R.id.question_analysis_view, "field 'questionAnalysisView'", ExpandableCardView.class);
        target.globalAnalysisView = Utils.findRequiredViewAsType(source, R.id.global_analysis_view, "field 'globalAnalysisView'", ExpandableCardView.class);
        target.myAnswerView = Utils.findRequiredViewAsType(source, R.id.my_answer_view, "field 'myAnswerView'", ExpandableCardView.class);
        // This is the only optional lookup: a layout without answer_view_big_image leaves this
        // field null instead of throwing.
        target.answerViewBigImageView = Utils.findOptionalViewAsType(source, R.id.answer_view_big_image, "field 'answerViewBigImageView'", View.class);
        target.advantageView = Utils.findRequiredViewAsType(source, R.id.advantage_view, "field 'advantageView'", ExpandableCardView.class);
        target.disadvantageView = Utils.findRequiredViewAsType(source, R.id.disadvantage_view, "field 'disadvantageView'", ExpandableCardView.class);
        target.commentSolutionView = Utils.findRequiredViewAsType(source, R.id.comment_solution_view, "field 'commentSolutionView'", ExpandableCardView.class);
        target.solutionView = Utils.findRequiredViewAsType(source, R.id.solution_view, "field 'solutionView'", ExpandableCardView.class);
        target.demonstrateView = Utils.findRequiredViewAsType(source, R.id.demonstrate_view, "field 'demonstrateView'", ExpandableCardView.class);
        target.sourceView = Utils.findRequiredViewAsType(source, R.id.source_view, "field 'sourceView'", ExpandableCardView.class);
    }

    @Override
    public void unbind() {
        ShenlunManualAnalysisPanel target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, because
        // target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the panel from holding its children through these references.
        target.questionTypeView = null;
        target.videoAnalysisView = null;
        target.questionAnalysisView = null;
        target.globalAnalysisView = null;
        target.myAnswerView = null;
        target.answerViewBigImageView = null;
        target.advantageView = null;
        target.disadvantageView = null;
        target.commentSolutionView = null;
        target.solutionView = null;
        target.demonstrateView = null;
        target.sourceView = null;
    }
}
