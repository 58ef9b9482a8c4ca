/*
 * A generated binding that fills the three view fields of MemberPayProductGroupView from the
 * inflated layout and clears them again on unbind.
 */
package com.vallenix.android.module.vip.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.vip.R;
import com.vallenix.android.ui.selectable.SelectableGroup;

import butterknife.internal.Utils;

public class MemberPayProductGroupView_ViewBinding implements Unbinder {
  private MemberPayProductGroupView target;

  public MemberPayProductGroupView_ViewBinding(MemberPayProductGroupView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of a
    // different type.
    target.groupTitleView = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitleView'", TextView.class);
    target.groupRecommendDescView = Utils.findRequiredViewAsType(source, R.id.group_recommend_desc, "field 'groupRecommendDescView'", TextView.class);
    target.selectableGroup = Utils.findRequiredViewAsType(source, R.id.selectable_group, "field 'selectableGroup'", SelectableGroup.class);
  }

  @Override
  public void unbind() {
    MemberPayProductGroupView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTitleView = null;
    target.groupRecommendDescView = null;
    target.selectableGroup = null;
  }
}
