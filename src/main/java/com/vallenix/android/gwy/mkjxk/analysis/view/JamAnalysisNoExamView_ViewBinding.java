/*
 * Fills the four view fields of a JamAnalysisNoExamView from views found by id in source, and
 * clears them again on unbind. There are no click listeners to install or remove.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class JamAnalysisNoExamView_ViewBinding implements Unbinder {
  private JamAnalysisNoExamView target;

  public JamAnalysisNoExamView_ViewBinding(JamAnalysisNoExamView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different class, and names the
    // field in the message.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
    target.tvExamTip = Utils.findRequiredViewAsType(source, R.id.tv_exam_tip, "field 'tvExamTip'", TextView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.scoreContainer = Utils.findRequiredViewAsType(source, R.id.score_container, "field 'scoreContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    JamAnalysisNoExamView target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.tvExamTip = null;
    target.tvTask = null;
    target.scoreContainer = null;
  }
}
