/*
 * Assigns ReportTitleView's four text fields from the views with matching ids: a title label, the
 * title text, a time label and the time text. It throws if any view is missing or is not a
 * TextView. unbind clears its target before nulling the fields, so a second call hits the null
 * check and throws IllegalStateException.
 */
package com.vallenix.android.question.common.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class ReportTitleView_ViewBinding implements Unbinder {
  private ReportTitleView target;

  public ReportTitleView_ViewBinding(ReportTitleView target, View source) {
    this.target = target;

    target.titleLabelView = Utils.findRequiredViewAsType(source, R.id.title_label_view, "field 'titleLabelView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.timeLabelView = Utils.findRequiredViewAsType(source, R.id.time_label_view, "field 'timeLabelView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabelView = null;
    target.titleTextView = null;
    target.timeLabelView = null;
    target.timeTextView = null;
  }
}
