/*
 * Binds the four views of MiniMkdsInfoActivity from a root view by resource id, checking each
 * view's type. unbind clears those fields and may be called only once per binding.
 */
package com.vallenix.android.uni.feature.miniMkds.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class MiniMkdsInfoActivity_ViewBinding implements Unbinder {
  private MiniMkdsInfoActivity target;

  public MiniMkdsInfoActivity_ViewBinding(MiniMkdsInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, so
    // a layout change that drops an id breaks the screen as soon as it is created.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.left_container_2, "field 'backBtn'", ImageView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentContainer'", RelativeLayout.class);
    target.timeTipView = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'timeTipView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    MiniMkdsInfoActivity target = this.target;
    // A second unbind throws because target was cleared to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.contentContainer = null;
    target.timeTipView = null;
    target.descView = null;
  }
}
