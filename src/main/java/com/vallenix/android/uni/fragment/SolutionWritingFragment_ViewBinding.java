/*
 * Binds SolutionWritingFragment's indexView and contentView from the inflated layout, and clears
 * them again on unbind.
 */
package com.vallenix.android.uni.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.vallenix.android.question.common.view.QuestionIndexView;

import butterknife.internal.Utils;

public class SolutionWritingFragment_ViewBinding implements Unbinder {
  private SolutionWritingFragment target;

  public SolutionWritingFragment_ViewBinding(SolutionWritingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has the wrong type.
    target.indexView = Utils.findRequiredViewAsType(source, 2131300256, "field 'indexView'",
        QuestionIndexView.class);
    target.contentView = Utils.findRequiredViewAsType(source, 2131300255, "field 'contentView'",
        LinearLayout.class);
  }

  @Override
  public void unbind() {
    SolutionWritingFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexView = null;
    target.contentView = null;
  }
}
