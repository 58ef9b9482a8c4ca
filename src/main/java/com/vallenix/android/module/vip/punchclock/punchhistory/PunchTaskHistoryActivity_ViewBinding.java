/*
 * Generated ButterKnife binding that sets the activity's recyclerView from R.id.list_view and sets
 * it back to null on unbind. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.vallenix.android.module.vip.punchclock.punchhistory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class PunchTaskHistoryActivity_ViewBinding implements Unbinder {
  private PunchTaskHistoryActivity target;

  public PunchTaskHistoryActivity_ViewBinding(PunchTaskHistoryActivity target, View source) {
    this.target = target;

    // Throws if list_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PunchTaskHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recyclerView = null;
  }
}
