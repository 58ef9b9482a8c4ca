/*
 * Connects the activity's three TextView fields to views found by id in the given source view, and
 * clears them again on unbind. The fields stay null until the constructor has run.
 */
package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.vallenix.android.servant.R;

public class VIPLectureEvaluationDescActivity_ViewBinding implements Unbinder {
  private VIPLectureEvaluationDescActivity target;

  public VIPLectureEvaluationDescActivity_ViewBinding(VIPLectureEvaluationDescActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
    target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmView'", TextView.class);
  }

  @Override
  public void unbind() {
    VIPLectureEvaluationDescActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;
    target.confirmView = null;
  }
}
