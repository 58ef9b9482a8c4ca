/*
 * Binds the back icon (back_icon) and the task-set list (recycler_view) of TaskSetDetailActivity
 * and nulls them on unbind. findRequiredViewAsType fails when a view is missing or not of the
 * expected type, and a second unbind throws because target is already cleared.
 */
package com.vallenix.android.module.jingpinban.tasks.task_set;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class TaskSetDetailActivity_ViewBinding implements Unbinder {
  public TaskSetDetailActivity target;

  @UiThread
  public TaskSetDetailActivity_ViewBinding(TaskSetDetailActivity target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.taskSetList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'taskSetList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.backIcon = null;
    target.taskSetList = null;
  }
}
