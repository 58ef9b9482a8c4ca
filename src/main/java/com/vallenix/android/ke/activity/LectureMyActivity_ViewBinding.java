/*
 * Butter Knife binding for LectureMyActivity. The parent binding binds the base activity's views
 * first; then tab_layout is found and assigned to tabLayout, which fails if the view is absent.
 */
package com.vallenix.android.ke.activity;

import android.view.View;

import com.vallenix.android.ke.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class LectureMyActivity_ViewBinding extends BaseLectureActivity_ViewBinding {
  private LectureMyActivity target;

  public LectureMyActivity_ViewBinding(LectureMyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }
}
