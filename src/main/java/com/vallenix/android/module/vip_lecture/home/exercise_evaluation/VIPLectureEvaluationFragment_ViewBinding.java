/*
 * Wires the fragment's welcome TextView and module LinearLayout to views looked up by id in the
 * given root, and releases both on unbind.
 */
package com.vallenix.android.module.vip_lecture.home.exercise_evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.vallenix.android.servant.R;

public class VIPLectureEvaluationFragment_ViewBinding implements Unbinder {
  private VIPLectureEvaluationFragment target;

  public VIPLectureEvaluationFragment_ViewBinding(VIPLectureEvaluationFragment target, View source) {
    this.target = target;

    target.welcomeView = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcomeView'", TextView.class);
    target.modulesContainer = Utils.findRequiredViewAsType(source, R.id.modules_container, "field 'modulesContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VIPLectureEvaluationFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeView = null;
    target.modulesContainer = null;
  }
}
