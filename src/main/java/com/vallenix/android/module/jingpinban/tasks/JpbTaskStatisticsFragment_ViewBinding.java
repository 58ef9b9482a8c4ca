/*
 * Assigns JpbTaskStatisticsFragment's view fields from layout ids and throws on any missing or
 * wrongly typed view. The layout must contain container, pull_refresh_container, list_view,
 * statistics_pager_view, title_tab and back. contentList maps to list_view, and backImg is the
 * back view that setupPages gives its click handler.
 */
package com.vallenix.android.module.jingpinban.tasks;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.offlinejingpinban.task.OfflineStatisticsPagerView;
import com.vallenix.android.ui.tablayout.TabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import butterknife.internal.Utils;

public class JpbTaskStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * source is the statistics fragment's inflated root, and the constructor must run on the UI
   * thread.
   */
  @UiThread
  public JpbTaskStatisticsFragment_ViewBinding(JpbTaskStatisticsFragment target, View source) {
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'contentList'", RecyclerView.class);
    target.statisticsPagerView = Utils.findRequiredViewAsType(source, R.id.statistics_pager_view, "field 'statisticsPagerView'", OfflineStatisticsPagerView.class);
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'titleTab'", TabLayout.class);
    target.backImg = Utils.findRequiredView(source, R.id.back, "field 'backImg'");
  }

  @Override
  public void unbind() {
  }
}
