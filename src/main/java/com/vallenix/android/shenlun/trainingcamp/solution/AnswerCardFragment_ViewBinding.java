/*
 * Binds the fragment's RecyclerView by id from the inflated layout and clears it on unbind. The
 * target is nulled first, so a second unbind throws rather than clearing twice.
 */
package com.vallenix.android.shenlun.trainingcamp.solution;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.shenlun.trainingcamp.R;

import butterknife.internal.Utils;

public class AnswerCardFragment_ViewBinding implements Unbinder {
  private AnswerCardFragment target;

  public AnswerCardFragment_ViewBinding(AnswerCardFragment target, View source) {
    this.target = target;

    // Binding fails at once, naming recyclerView, if the layout lacks this id or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(
        source, R.id.answer_card_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
