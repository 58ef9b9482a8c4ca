/*
 * Fills four view fields of JPBTasksActivity from its layout: the pull-refresh container, the
 * list, the tasks header and the app bar. The constructor looks up each view by id in the source
 * view, checks it against the field's type, and stores it on the target.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.header.TasksHeaderView;
import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class JPBTasksActivity_ViewBinding implements Unbinder {
  private JPBTasksActivity target;

  public JPBTasksActivity_ViewBinding(JPBTasksActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view has another type. The
    // quoted field text only appears in that error.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.tasksHeaderView = Utils.findRequiredViewAsType(source, R.id.tasks_header_view, "field 'tasksHeaderView'", TasksHeaderView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
  }
}
