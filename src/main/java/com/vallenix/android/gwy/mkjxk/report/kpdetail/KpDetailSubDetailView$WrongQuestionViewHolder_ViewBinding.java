/*
 * Connects the index label, background and selection icon of a wrong-question row holder to its
 * inflated views, throwing if any id is missing. unbind later nulls those three fields.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class KpDetailSubDetailView$WrongQuestionViewHolder_ViewBinding implements Unbinder {
  private KpDetailSubDetailView.WrongQuestionViewHolder target;

  public KpDetailSubDetailView$WrongQuestionViewHolder_ViewBinding(KpDetailSubDetailView.WrongQuestionViewHolder target, View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.iconQuestionSelect = Utils.findRequiredView(source, R.id.icon_question_select, "field 'iconQuestionSelect'");
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing it first makes a second unbind throw
    // IllegalStateException rather than null the fields again.
    KpDetailSubDetailView.WrongQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.bg = null;
    target.iconQuestionSelect = null;
  }
}
