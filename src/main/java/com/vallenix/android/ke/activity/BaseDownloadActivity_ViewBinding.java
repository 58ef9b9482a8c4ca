/*
 * Binds the download screen's title bar, view pager and tab layout to the activity's fields by
 * resource ID, and nulls them on unbind. Each lookup throws, naming the quoted field, if the view
 * is missing or has the wrong type.
 */
package com.vallenix.android.ke.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class BaseDownloadActivity_ViewBinding implements Unbinder {
  public BaseDownloadActivity target;

  @UiThread
  public BaseDownloadActivity_ViewBinding(BaseDownloadActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDownloadActivity target = this.target;
    if (target == null) return;
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
