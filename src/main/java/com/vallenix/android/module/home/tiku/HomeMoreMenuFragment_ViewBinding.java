/*
 * Injects the fragment's required recycler view from the inflated root and sets it back to null on
 * unbind.
 */
package com.vallenix.android.module.home.tiku;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class HomeMoreMenuFragment_ViewBinding implements Unbinder {
  private HomeMoreMenuFragment target;

  public HomeMoreMenuFragment_ViewBinding(HomeMoreMenuFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeMoreMenuFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
