/*
 * Looks up the required ViewPager2 with id view_pager in the source view and assigns it to
 * KeyPointsActivity.viewPager; unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.vallenix.android.module.recite.keypoints;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class KeyPointsActivity_ViewBinding implements Unbinder {
  private KeyPointsActivity target;

  public KeyPointsActivity_ViewBinding(KeyPointsActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    KeyPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
