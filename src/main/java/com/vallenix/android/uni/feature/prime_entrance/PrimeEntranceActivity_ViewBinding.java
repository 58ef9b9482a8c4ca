/*
 * Binds the activity's title bar, tab layout and view pager fields by id from the inflated layout.
 * Butterknife's findRequiredViewAsType throws when a view is missing or has another type. All
 * three fields must therefore be present in prime_entrance_activity, and they cannot be private.
 */
package com.vallenix.android.uni.feature.prime_entrance;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class PrimeEntranceActivity_ViewBinding implements Unbinder {
  private PrimeEntranceActivity target;

  public PrimeEntranceActivity_ViewBinding(PrimeEntranceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }
}
