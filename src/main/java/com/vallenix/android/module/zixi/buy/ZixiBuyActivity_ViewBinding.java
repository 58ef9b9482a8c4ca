/*
 * Connects ZixiBuyActivity's title bar, view pager and tab layout fields to the views in its
 * layout, and clears them on unbind. A lookup fails if an id is missing or, for the typed fields,
 * if the view has another type.
 */
package com.vallenix.android.module.zixi.buy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ZixiBuyActivity_ViewBinding implements Unbinder {
  private ZixiBuyActivity target;

  @UiThread
  public ZixiBuyActivity_ViewBinding(ZixiBuyActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZixiBuyActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.titleBar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
