/*
 * Binds CampBuyActivity's titleBar and viewPager from the given root view by id, throwing if
 * either is missing or viewPager has the wrong type. unbind nulls both fields and throws if called
 * a second time.
 */
package com.vallenix.android.training_camp.buy;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.module.training_camp.R;

import butterknife.internal.Utils;

public class CampBuyActivity_ViewBinding implements Unbinder {
  private CampBuyActivity target;

  public CampBuyActivity_ViewBinding(CampBuyActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CampBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;
  }
}
