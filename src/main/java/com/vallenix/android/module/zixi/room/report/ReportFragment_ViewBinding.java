package com.vallenix.android.module.zixi.room.report;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.module.zixi.R;
import com.vallenix.android.treeview.TreeViewList;

import butterknife.internal.Utils;

/**
 * Looks up R.id.capacity_tree in the inflated view and assigns it, cast to TreeViewList, to
 * ReportFragment's only BindView field; unbind leaves it assigned.
 */
public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    target.capacityTree = Utils.findRequiredViewAsType(source, R.id.capacity_tree, "field 'capacityTree'", TreeViewList.class);
  }

  @Override
  public void unbind() {
  }
}
