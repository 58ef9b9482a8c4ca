/*
 * Looks up the back button, search bar and key point list by id in the root view, checking each
 * view's class, and stores them in the activity's fields. unbind nulls all three fields and throws
 * IllegalStateException when called after the bindings were already cleared.
 */
package com.vallenix.android.essay.prime_manual.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class SelectQuestionActivity_ViewBinding implements Unbinder {
  private SelectQuestionActivity target;

  public SelectQuestionActivity_ViewBinding(SelectQuestionActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", TextView.class);
    // The list is looked up as a RecyclerView, so the activity can set its layout manager and
    // adapter.
    target.keyPointList = Utils.findRequiredViewAsType(source, R.id.key_point_list, "field 'keyPointList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail the null check above.
    this.target = null;

    target.back = null;
    target.searchBar = null;
    target.keyPointList = null;
  }
}
