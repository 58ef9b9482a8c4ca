/*
 * Connects CandidateSubjectsView's recyclerView field to the RecyclerView with id recycler_view
 * under source, and fails if that view is absent or of another type. unbind clears the field and
 * can run only once, because a second call throws IllegalStateException.
 */
package com.vallenix.android.module.course.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class CandidateSubjectsView_ViewBinding implements Unbinder {
  private CandidateSubjectsView target;

  public CandidateSubjectsView_ViewBinding(CandidateSubjectsView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CandidateSubjectsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
