/*
 * Binds PkQuestionFragment's option container and next-question view from its layout and releases
 * them on unbind, in the same way as the activity binding.
 */
package com.vallenix.android.module.pk.question;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.R;

public class PkQuestionFragment_ViewBinding implements Unbinder {
  private PkQuestionFragment target;

  public PkQuestionFragment_ViewBinding(PkQuestionFragment target, View source) {
    this.target = target;

    target.optionContainer = Utils.findRequiredViewAsType(source, R.id.pk_option_container, "field 'optionContainer'", LinearLayout.class);
    // Uses findRequiredView without a type check because the field is declared as a plain View.
    target.nextQuestionView = Utils.findRequiredView(source, R.id.pk_question_next, "field 'nextQuestionView'");
  }

  @Override
  public void unbind() {
    PkQuestionFragment target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionContainer = null;
    target.nextQuestionView = null;
  }
}
