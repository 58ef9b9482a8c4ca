/*
 * Holds the three child views of a capacity item view: the constructor looks each one up in the
 * source view and stores it on the target, and unbind clears them again. Unbind may run only once.
 */
package com.vallenix.android.training_camp.exercise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;
import com.vallenix.android.question.common.report.TreeLevelIndicator;

import butterknife.internal.Utils;

public class CampSubjectKeypointRender$CampSubjectCapacityItemView_ViewBinding implements Unbinder {
  private CampSubjectKeypointRender.CampSubjectCapacityItemView target;

  public CampSubjectKeypointRender$CampSubjectCapacityItemView_ViewBinding(
      CampSubjectKeypointRender.CampSubjectCapacityItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type;
    // the quoted field name goes into that error message.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tree_level_indicator, "field 'indicator'", TreeLevelIndicator.class);
  }

  @Override
  public void unbind() {
    CampSubjectKeypointRender.CampSubjectCapacityItemView target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textDesc = null;
    target.indicator = null;
  }
}
