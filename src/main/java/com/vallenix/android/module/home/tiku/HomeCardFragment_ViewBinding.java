/*
 * Connects HomeCardFragment's treeView field to the RecyclerView with id ti_home_tree_view in the
 * given view and clears it on unbind, which works once and throws if called again.
 */
package com.vallenix.android.module.home.tiku;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

public class HomeCardFragment_ViewBinding implements Unbinder {
  private HomeCardFragment target;

  public HomeCardFragment_ViewBinding(HomeCardFragment target, View source) {
    this.target = target;

    target.treeView = Utils.findRequiredViewAsType(source, R.id.ti_home_tree_view, "field 'treeView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treeView = null;
  }
}
