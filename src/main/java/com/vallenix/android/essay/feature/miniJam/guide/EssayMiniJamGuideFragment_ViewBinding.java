/*
 * Connects EssayMiniJamGuideFragment's four view fields to views in an inflated layout, and later
 * releases them. The constructor resolves each field by its resource id. unbind clears the fields
 * once, and a second unbind throws.
 */
package com.vallenix.android.essay.feature.miniJam.guide;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.essay.module.R;

import butterknife.internal.Utils;

public class EssayMiniJamGuideFragment_ViewBinding implements Unbinder {
  public EssayMiniJamGuideFragment target;

  @UiThread
  public EssayMiniJamGuideFragment_ViewBinding(EssayMiniJamGuideFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view is not of the requested class.
    target.guideTitleView = Utils.findRequiredViewAsType(source, R.id.guide_title_view, "field 'guideTitleView'", TextView.class);
    target.guideContentView = Utils.findRequiredViewAsType(source, R.id.guide_content_view, "field 'guideContentView'", TextView.class);
    target.guideConfirmView = Utils.findRequiredViewAsType(source, R.id.guide_confirm_view, "field 'guideConfirmView'", Button.class);
    target.guideDoNotRemindView = Utils.findRequiredViewAsType(source, R.id.guide_do_not_remind_view, "field 'guideDoNotRemindView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayMiniJamGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call fails the check
    // above.
    this.target = null;

    target.guideTitleView = null;
    target.guideContentView = null;
    target.guideConfirmView = null;
    target.guideDoNotRemindView = null;
  }
}
