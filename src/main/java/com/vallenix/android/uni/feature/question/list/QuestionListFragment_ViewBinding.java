/*
 * Binds the fragment's pull-to-refresh layout and recycler view fields to views in its inflated
 * layout, and clears them again on unbind.
 */
package com.vallenix.android.uni.feature.question.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class QuestionListFragment_ViewBinding implements Unbinder {
  private QuestionListFragment target;

  public QuestionListFragment_ViewBinding(QuestionListFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks the id or holds another view type fails
    // here; the quoted field name appears in that error.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, 2131299120, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298235, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionListFragment target = this.target;
    // unbind may run only once; the target is dropped before the fields are nulled, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
  }
}
