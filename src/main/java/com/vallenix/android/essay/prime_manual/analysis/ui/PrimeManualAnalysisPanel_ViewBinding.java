/*
 * Connects the panel's annotated fields to views found by id in the given root, and clears them
 * again on unbind. The constructor fills all eight fields at once. unbind drops the target first,
 * so a second call throws.
 */
package com.vallenix.android.essay.prime_manual.analysis.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.ExpandableCardView;

import unnamed.R;
import butterknife.internal.Utils;

public class PrimeManualAnalysisPanel_ViewBinding implements Unbinder {
  private PrimeManualAnalysisPanel target;

  public PrimeManualAnalysisPanel_ViewBinding(PrimeManualAnalysisPanel target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all eight ids.
    target.questionTypeView = Utils.findRequiredViewAsType(source, R.id.question_type_view, "field 'questionTypeView'", TextView.class);
    target.videoAnalysisView = Utils.findRequiredViewAsType(source, R.id.video_analysis_view, "field 'videoAnalysisView'", ExpandableCardView.class);
    target.myManualTextAnswerView = Utils.findRequiredViewAsType(source, R.id.my_manual_text_answer_view, "field 'myManualTextAnswerView'", ExpandableCardView.class);
    target.myManualAdvantageView = Utils.findRequiredViewAsType(source, R.id.my_manual_advantage_view, "field 'myManualAdvantageView'", ExpandableCardView.class);
    target.myManualDisadvantageView = Utils.findRequiredViewAsType(source, R.id.my_manual_disadvantage_view, "field 'myManualDisadvantageView'", ExpandableCardView.class);
    target.solutionView = Utils.findRequiredViewAsType(source, R.id.solution_view, "field 'solutionView'", ExpandableCardView.class);
    target.demonstrateView = Utils.findRequiredViewAsType(source, R.id.demonstrate_view, "field 'demonstrateView'", ExpandableCardView.class);
    target.sourceView = Utils.findRequiredViewAsType(source, R.id.source_view, "field 'sourceView'", ExpandableCardView.class);
  }

  @Override
  public void unbind() {
    PrimeManualAnalysisPanel target = this.target;
    // Calling unbind twice is treated as a usage error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any show call on the panel after this fails on a null
    // field.
    target.questionTypeView = null;
    target.videoAnalysisView = null;
    target.myManualTextAnswerView = null;
    target.myManualAdvantageView = null;
    target.myManualDisadvantageView = null;
    target.solutionView = null;
    target.demonstrateView = null;
    target.sourceView = null;
  }
}
