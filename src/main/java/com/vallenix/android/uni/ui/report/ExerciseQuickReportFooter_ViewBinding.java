/*
 * ButterKnife binder that looks up the footer's capacity panel and advert container by id and
 * stores them in the footer's package-visible fields, then clears them again on unbind.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ExerciseQuickReportFooter_ViewBinding implements Unbinder {
  private ExerciseQuickReportFooter target;

  public ExerciseQuickReportFooter_ViewBinding(ExerciseQuickReportFooter target, View source) {
    this.target = target;

    target.capacityPanel = Utils.findRequiredViewAsType(source, R.id.capacity_panel, "field 'capacityPanel'", CapacityPanel.class);
    target.advertContainer = Utils.findRequiredViewAsType(source, R.id.advert_container, "field 'advertContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ExerciseQuickReportFooter target = this.target;
    // A second unbind throws instead of silently succeeding, because the target reference is
    // dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.capacityPanel = null;
    target.advertContainer = null;
  }
}
