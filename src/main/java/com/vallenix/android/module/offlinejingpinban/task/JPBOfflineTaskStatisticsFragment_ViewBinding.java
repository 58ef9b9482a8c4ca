/*
 * Binds the statistics fragment's view fields to the views in its layout and clears them again on
 * unbind.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class JPBOfflineTaskStatisticsFragment_ViewBinding implements Unbinder {
  private JPBOfflineTaskStatisticsFragment target;

  /**
   * Each lookup uses ButterKnife's findRequired helpers, which throw when an id is missing from
   * the layout or a view has the wrong type. After construction, all eight fields are therefore
   * non-null.
   */
  @UiThread
  public JPBOfflineTaskStatisticsFragment_ViewBinding(final JPBOfflineTaskStatisticsFragment target,
      View source) {
    // The target is kept so that unbind can later null the same eight fields.
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'contentList'", RecyclerView.class);
    target.statisticsPagerView = Utils.findRequiredViewAsType(source, R.id.statistics_pager_view, "field 'statisticsPagerView'", OfflineStatisticsPagerView.class);
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'titleTab'", TabLayout.class);
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.backImg = Utils.findRequiredView(source, R.id.back, "field 'backImg'");
  }

  /**
   * Clears the bound view fields so the fragment no longer references the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    JPBOfflineTaskStatisticsFragment target = this.target;
    // A second unbind call finds the target already cleared and does nothing.
    if (target == null) return;
    this.target = null;

    // Once these fields are cleared, code such as the broadcast handler must null-check them
    // before use.
    target.container = null;
    target.ptrFrameLayout = null;
    target.contentList = null;
    target.statisticsPagerView = null;
    target.titleTab = null;
    target.titleBar = null;
    target.appbarLayout = null;
    target.backImg = null;
  }
}
