/*
 * Butter Knife binding for the chat message panel: the constructor finds the recycler view, tips
 * view, input bar, input button, divider, input hint, switch-status icon and filter-status text by
 * id and stores them in the target, and unbind nulls the same eight fields. The port panel binding
 * extends this class and calls both its constructor and unbind, so these field names must keep
 * matching the target class.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class ExploreMessageView_ViewBinding implements Unbinder {
  private ExploreMessageView target;

  public ExploreMessageView_ViewBinding(ExploreMessageView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recycler_view, "field 'recyclerView'", ShadowRecyclerView.class);
    target.msgTipsView = Utils.findRequiredViewAsType(source, R.id.msg_tips, "field 'msgTipsView'", ExploreMessageTipsView.class);
    target.msgInputBar = Utils.findRequiredViewAsType(source, R.id.msg_input_bar, "field 'msgInputBar'", ViewGroup.class);
    target.msgInputBtn = Utils.findRequiredViewAsType(source, R.id.msg_input_btn, "field 'msgInputBtn'", ViewGroup.class);
    // The divider is bound as a plain View, so no type cast is checked for it, unlike the other
    // fields.
    target.msgInputDivider = Utils.findRequiredView(source, R.id.msg_input_divider, "field 'msgInputDivider'");
    target.msgInputTips = Utils.findRequiredViewAsType(source, R.id.msg_input_tips, "field 'msgInputTips'", TextView.class);
    target.msgSwitchStatusIcon = Utils.findRequiredViewAsType(source, R.id.msg_switch_status, "field 'msgSwitchStatusIcon'", ImageView.class);
    target.filterStatusView = Utils.findRequiredViewAsType(source, R.id.msg_filter_status, "field 'filterStatusView'", TextView.class);
  }

  public void unbind() {
    ExploreMessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated unbind stops at the null check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.msgTipsView = null;
    target.msgInputBar = null;
    target.msgInputBtn = null;
    target.msgInputDivider = null;
    target.msgInputTips = null;
    target.msgSwitchStatusIcon = null;
    target.filterStatusView = null;
  }
}
