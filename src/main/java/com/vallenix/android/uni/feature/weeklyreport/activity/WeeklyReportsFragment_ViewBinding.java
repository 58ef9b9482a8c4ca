/*
 * Assigns WeeklyReportsFragment's list view, found under the list_view id, to its recyclerView
 * field and nulls that field on unbind.
 */
package com.vallenix.android.uni.feature.weeklyreport.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class WeeklyReportsFragment_ViewBinding implements Unbinder {
  private WeeklyReportsFragment target;

  public WeeklyReportsFragment_ViewBinding(WeeklyReportsFragment target, View source) {
    this.target = target;

    // The layout id differs from the field name, so renaming either side must keep them paired
    // here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeeklyReportsFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
