/*
 * Binds BaseExerciseReportFragment's reportButton by looking up btn_report in the source view as a
 * ReportButton. unbind nulls the field once and throws if it is called again.
 */
package com.vallenix.android.uni.fragment.base;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.report.ReportButton;

import butterknife.internal.Utils;

public class BaseExerciseReportFragment_ViewBinding implements Unbinder {
  private BaseExerciseReportFragment target;

  public BaseExerciseReportFragment_ViewBinding(BaseExerciseReportFragment target, View source) {
    this.target = target;

    target.reportButton = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'reportButton'", ReportButton.class);
  }

  @Override
  public void unbind() {
    BaseExerciseReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.reportButton = null;
  }
}
