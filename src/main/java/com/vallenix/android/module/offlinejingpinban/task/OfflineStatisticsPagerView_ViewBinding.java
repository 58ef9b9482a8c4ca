/*
 * Assigns the pager view's viewPager and taskFilterView from the inflated layout by id when
 * ButterKnife binds it, and clears them again on unbind. findRequiredViewAsType fails when a view
 * with that id is missing or has another type.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.filter.TaskFilterView;

import butterknife.internal.Utils;

public class OfflineStatisticsPagerView_ViewBinding implements Unbinder {
  public OfflineStatisticsPagerView target;

  @UiThread
  public OfflineStatisticsPagerView_ViewBinding(OfflineStatisticsPagerView target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.taskFilterView = Utils.findRequiredViewAsType(source, R.id.task_filter_view, "field 'taskFilterView'", TaskFilterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineStatisticsPagerView target = this.target;
    // A second unbind throws, since the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.taskFilterView = null;
  }
}
