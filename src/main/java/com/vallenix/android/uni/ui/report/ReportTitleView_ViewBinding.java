/*
 * ButterKnife binder that maps the title row's four text views onto ReportTitleView's fields and
 * clears them on unbind.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ReportTitleView_ViewBinding implements Unbinder {
  private ReportTitleView target;

  public ReportTitleView_ViewBinding(ReportTitleView target, View source) {
    this.target = target;

    // The ids do not match the field names one to one: the title label comes from
    // exercise_name_label and the time value from exercise_time. Any layout change must keep these
    // ids, or the lookup throws when the view binds.
    target.titleLabelView = Utils.findRequiredViewAsType(source, R.id.exercise_name_label, "field 'titleLabelView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.timeLabelView = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'timeLabelView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.exercise_time, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportTitleView target = this.target;
    // A second unbind throws, because the target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabelView = null;
    target.titleTextView = null;
    target.timeLabelView = null;
    target.timeTextView = null;
  }
}
