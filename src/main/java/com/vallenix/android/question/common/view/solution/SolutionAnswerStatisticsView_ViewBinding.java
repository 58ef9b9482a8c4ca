/*
 * Wires the answer-statistics widgets of a solution view: the constructor looks up each one by id
 * in the inflated source view and stores it in the target's fields, and unbind drops them again.
 * The constructor runs once with the inflated view. Unbind may be called only once, since it nulls
 * the stored target first and a second call then throws.
 */
package com.vallenix.android.question.common.view.solution;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class SolutionAnswerStatisticsView_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind. Null means the bindings are already cleared.
   */
  private SolutionAnswerStatisticsView target;

  public SolutionAnswerStatisticsView_ViewBinding(SolutionAnswerStatisticsView target, View source) {
    this.target = target;

    // Fetched as a plain View with no type check, unlike the other fields, which are checked
    // against ViewGroup or TextView.
    target.container = Utils.findRequiredView(
        source, R.id.solution_answer_statistics_container, "field 'container'");
    // ButterKnife throws with the quoted field name in the message if the id is missing or the
    // view has the wrong type, so a layout change fails at bind time.
    target.timeArea = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_time_area, "field 'timeArea'", ViewGroup.class);
    target.timeLabelView = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_time_label, "field 'timeLabelView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_time, "field 'timeView'", TextView.class);
    target.accuracyArea = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_accuracy_area, "field 'accuracyArea'", ViewGroup.class);
    target.accuracyLabelView = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_accuracy_label, "field 'accuracyLabelView'", TextView.class);
    target.accuracyView = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_accuracy, "field 'accuracyView'", TextView.class);
    target.fallibilityLabelView = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_fallibility_label, "field 'fallibilityLabelView'", TextView.class);
    target.fallibilityView = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_fallibility, "field 'fallibilityView'", TextView.class);
    target.fallibilityArea = Utils.findRequiredViewAsType(
        source, R.id.answer_statistics_fallibility_area, "field 'fallibilityArea'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SolutionAnswerStatisticsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call hits the guard above instead of
    // clearing twice.
    this.target = null;

    // Every field assigned in the constructor is reset here, so a field added there must also be
    // cleared here.
    target.container = null;
    target.timeArea = null;
    target.timeLabelView = null;
    target.timeView = null;
    target.accuracyArea = null;
    target.accuracyLabelView = null;
    target.accuracyView = null;
    target.fallibilityLabelView = null;
    target.fallibilityView = null;
    target.fallibilityArea = null;
  }
}
