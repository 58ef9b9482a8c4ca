/*
 * Connects WeeklyReportActivity's back button and pager fields to views in the given layout by id,
 * and clears them again on unbind.
 */
package com.vallenix.android.uni.feature.weeklyreport.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class WeeklyReportActivity_ViewBinding implements Unbinder {
  private WeeklyReportActivity target;

  public WeeklyReportActivity_ViewBinding(WeeklyReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a broken
    // layout fails here rather than at first use.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    WeeklyReportActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.viewPager = null;
  }
}
