/*
 * Looks up the activity's five views in the given root view by resource ID and stores them in its
 * fields, then clears them again on unbind. The constructor must run before the activity reads
 * those fields, and unbind may run only once.
 */
package com.vallenix.android.moment.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ui.tablayout.TabLayout;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null so that a repeated unbind can be
   * detected.
   */
  private UserHomeActivity target;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent from source or the view is not of the
    // requested class, and the message names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // homeHeader is kept as a plain View, so no class check is made for it.
    target.homeHeader = Utils.findRequiredView(source, R.id.sticky_header, "field 'homeHeader'");
    target.userAuthListView = Utils.findRequiredViewAsType(source, R.id.user_auth_list_view, "field 'userAuthListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeActivity target = this.target;
    // A second unbind finds target already null and fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.titleBar = null;
    target.homeHeader = null;
    target.userAuthListView = null;
  }
}
