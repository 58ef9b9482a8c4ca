/*
 * Finds the CapacityPanel with id capacity_panel and the FrameLayout with id report_advert and
 * assigns them to ExerciseReportFooter's fields, throwing if either view is absent or of another
 * type. unbind drops its own reference before nulling both fields, so a second call throws
 * IllegalStateException.
 */
package com.vallenix.android.question.common.report;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;
import com.vallenix.android.essay.feature.exercise.report.capacity.CapacityPanel;

import butterknife.internal.Utils;

public class ExerciseReportFooter_ViewBinding implements Unbinder {
  private ExerciseReportFooter target;

  public ExerciseReportFooter_ViewBinding(ExerciseReportFooter target, View source) {
    this.target = target;

    target.capacityPanel = Utils.findRequiredViewAsType(source, R.id.capacity_panel, "field 'capacityPanel'", CapacityPanel.class);
    target.advertContainer = Utils.findRequiredViewAsType(source, R.id.report_advert, "field 'advertContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseReportFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.capacityPanel = null;
    target.advertContainer = null;
  }
}
