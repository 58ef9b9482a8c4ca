/*
 * Looks up the required ViewPager2 with id view_pager in the source view and stores it in
 * ReciteStudyRoomActivity.viewPager; unbind nulls that field and the stored target, and calling
 * unbind again throws IllegalStateException.
 */
package com.vallenix.android.module.recite.keypoints;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class ReciteStudyRoomActivity_ViewBinding implements Unbinder {
  private ReciteStudyRoomActivity target;

  public ReciteStudyRoomActivity_ViewBinding(ReciteStudyRoomActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ReciteStudyRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
