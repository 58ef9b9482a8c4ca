/*
 * Binds and releases the two text views of CorrectRateRender.ExamStatusView. The constructor looks
 * both up by id in the given source view and assigns them to the target, and unbind clears them
 * again.
 */
package com.vallenix.android.gwy.question.exercise.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.gwy.question.R;

import butterknife.internal.Utils;

public class CorrectRateRender$ExamStatusView_ViewBinding implements Unbinder {
  private CorrectRateRender.ExamStatusView target;

  public CorrectRateRender$ExamStatusView_ViewBinding(CorrectRateRender.ExamStatusView target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.exam_status_title, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.exam_status_desc, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    CorrectRateRender.ExamStatusView target = this.target;
    // A second unbind call fails here, because the first call dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;
  }
}
