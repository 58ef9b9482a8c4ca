package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ViewFinder;

/**
 * Binds the wrong-question chip's number, background and selection icon from its item layout.
 */
public class KpDetailSubDetailView$WrongQuestionViewHolder_ViewBinding implements Unbinder {
  private KpDetailSubDetailView.WrongQuestionViewHolder target;

  public KpDetailSubDetailView$WrongQuestionViewHolder_ViewBinding(KpDetailSubDetailView.WrongQuestionViewHolder target, View source) {
    this.target = target;

    target.index = ViewFinder.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.bg = ViewFinder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.iconQuestionSelect = ViewFinder.findRequiredView(source, R.id.icon_question_select, "field 'iconQuestionSelect'");
  }

  @Override
  public void unbind() {
    KpDetailSubDetailView.WrongQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.bg = null;
    target.iconQuestionSelect = null;
  }
}
