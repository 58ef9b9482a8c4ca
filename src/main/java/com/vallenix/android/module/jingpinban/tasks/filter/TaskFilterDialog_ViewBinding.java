/*
 * Looks up the dialog's recyclerView and cover by id in the given view and assigns them to the
 * target. It keeps the target so unbind can clear both fields.
 */
package com.vallenix.android.module.jingpinban.tasks.filter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class TaskFilterDialog_ViewBinding implements Unbinder {
  public TaskFilterDialog target;

  @UiThread
  public TaskFilterDialog_ViewBinding(TaskFilterDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFilterDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cover = null;
  }
}
