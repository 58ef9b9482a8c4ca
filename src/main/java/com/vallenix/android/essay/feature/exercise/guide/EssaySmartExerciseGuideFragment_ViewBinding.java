/*
 * Binds the six view fields of EssaySmartExerciseGuideFragment to views found by id in the
 * inflated layout, and unbind clears them again. The fields are usable only after the constructor
 * runs, and unbind may be called only once.
 */
package com.vallenix.android.essay.feature.exercise.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;

import butterknife.internal.Utils;

public class EssaySmartExerciseGuideFragment_ViewBinding implements Unbinder {
  private EssaySmartExerciseGuideFragment target;

  public EssaySmartExerciseGuideFragment_ViewBinding(EssaySmartExerciseGuideFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.guideContainer = Utils.findRequiredViewAsType(source, R.id.guide_container, "field 'guideContainer'", ViewGroup.class);
    target.guideContentView = Utils.findRequiredViewAsType(source, R.id.guide_content_view, "field 'guideContentView'", TextView.class);
    target.guideCloseView = Utils.findRequiredViewAsType(source, R.id.guide_close_view, "field 'guideCloseView'", ImageView.class);
    target.guideConfirmView = Utils.findRequiredViewAsType(source, R.id.guide_confirm_view, "field 'guideConfirmView'", TextView.class);
    target.guideDoNotRemindView = Utils.findRequiredViewAsType(source, R.id.guide_do_not_remind_view, "field 'guideDoNotRemindView'", TextView.class);
    target.guideContent = Utils.findRequiredViewAsType(source, R.id.guide_content, "field 'guideContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    EssaySmartExerciseGuideFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideContainer = null;
    target.guideContentView = null;
    target.guideCloseView = null;
    target.guideConfirmView = null;
    target.guideDoNotRemindView = null;
    target.guideContent = null;
  }
}
