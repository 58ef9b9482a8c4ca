/*
 * Binds the task-list fragment's view fields to the views in its layout.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class JPBOfflineTasksFragment_ViewBinding implements Unbinder {
  /**
   * Looks up seven views with ButterKnife's findRequired helpers, which throw if an id is missing
   * or a view has the wrong type. The header container is found through the id
   * tasks_header_contanier.
   */
  @UiThread
  public JPBOfflineTasksFragment_ViewBinding(final JPBOfflineTasksFragment target, View source) {
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    target.tasksHeaderView = Utils.findRequiredViewAsType(source, R.id.tasks_header_view, "field 'tasksHeaderView'", OfflineTasksHeaderView.class);
    target.tasksHeaderViewContainer = Utils.findRequiredView(source, R.id.tasks_header_contanier, "field 'tasksHeaderViewContainer'");
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
