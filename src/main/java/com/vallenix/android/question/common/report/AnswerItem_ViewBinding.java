/*
 * Wires AnswerItem's button and unsure badge to the views with ids btn_answer and
 * answer_card_item_unsure, throwing if either view is missing or has the wrong type. unbind nulls
 * both fields, and a second call throws IllegalStateException. ButterKnife.bind in AnswerItem.init
 * uses this class.
 */
package com.vallenix.android.question.common.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.question.common.R;

import butterknife.internal.Utils;

public class AnswerItem_ViewBinding implements Unbinder {
  private AnswerItem target;

  public AnswerItem_ViewBinding(AnswerItem target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'button'", TextView.class);
    target.unsureView = Utils.findRequiredViewAsType(source, R.id.answer_card_item_unsure, "field 'unsureView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AnswerItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.unsureView = null;
  }
}
