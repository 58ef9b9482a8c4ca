/*
 * Binds the paper list fragment's pull-to-refresh container and RecyclerView fields from its
 * inflated view, and clears them on unbind.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.R;
import butterknife.internal.Utils;

public class SearchPaperListFragment_ViewBinding implements Unbinder {
  private SearchPaperListFragment target;

  public SearchPaperListFragment_ViewBinding(SearchPaperListFragment target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchPaperListFragment target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.listView = null;
  }
}
