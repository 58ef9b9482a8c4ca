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

import unnamed.ViewFinder;

/**
 * Binds this fragment's fields to ids in jpb_offline_task_statistics_fragment. Each id must exist
 * in that layout with the stated type.
 */
public class JPBOfflineTaskStatisticsFragment_ViewBinding implements Unbinder {
  @UiThread
  public JPBOfflineTaskStatisticsFragment_ViewBinding(final JPBOfflineTaskStatisticsFragment target,
      View source) {
    target.container = ViewFinder.findView(source, R.id.container, "field 'container'");
    target.ptrFrameLayout = ViewFinder.findViewTyped(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.contentList = ViewFinder.findViewTyped(source, R.id.list_view, "field 'contentList'", RecyclerView.class);
    target.statisticsPagerView = ViewFinder.findViewTyped(source, R.id.statistics_pager_view, "field 'statisticsPagerView'", OfflineStatisticsPagerView.class);
    target.titleTab = ViewFinder.findViewTyped(source, R.id.title_tab, "field 'titleTab'", TabLayout.class);
    target.titleBar = ViewFinder.findView(source, R.id.title_bar, "field 'titleBar'");
    target.appbarLayout = ViewFinder.findViewTyped(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    // The back id is also wired through the title bar helper. Whichever listener is set last on
    // that view takes effect.
    target.backImg = ViewFinder.findView(source, R.id.back, "field 'backImg'");
  }

  /**
   * Nothing is cleared, so the bound views stay referenced by the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
