/*
 * ButterKnife binder that resolves the all and wrong buttons by id into ReportButton's fields and
 * nulls them on unbind.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ReportButton_ViewBinding implements Unbinder {
  private ReportButton target;

  public ReportButton_ViewBinding(ReportButton target, View source) {
    this.target = target;

    target.allBtn = Utils.findRequiredViewAsType(source, R.id.report_show_all, "field 'allBtn'", Button.class);
    target.wrongBtn = Utils.findRequiredViewAsType(source, R.id.report_show_wrong, "field 'wrongBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ReportButton target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allBtn = null;
    target.wrongBtn = null;
  }
}
