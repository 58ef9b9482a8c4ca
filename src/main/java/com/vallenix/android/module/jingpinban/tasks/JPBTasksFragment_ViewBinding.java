/*
 * Assigns each view field of JPBTasksFragment from its layout id. findRequiredView and
 * findRequiredViewAsType throw when a view is missing or of the wrong type. The fragment's layout
 * must therefore contain container, pull_refresh_container, list_view, tasks_header_view,
 * title_bar and appbar_layout. ptrFrameLayout maps to pull_refresh_container and recyclerView maps
 * to list_view.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.task.OfflineTasksHeaderView;
import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class JPBTasksFragment_ViewBinding implements Unbinder {
  /**
   * source is the fragment's inflated root view, and the constructor must run on the UI thread.
   */
  @UiThread
  public JPBTasksFragment_ViewBinding(JPBTasksFragment target, View source) {
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.tasksHeaderView = Utils.findRequiredViewAsType(source, R.id.tasks_header_view, "field 'tasksHeaderView'", OfflineTasksHeaderView.class);
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
  }
}
