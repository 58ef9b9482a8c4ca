/*
 * Butter Knife binding that finds the port holder's contentView under the id content and clears it
 * on unbind; a second unbind throws because the reference is already gone.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class PortMessageViewHolder_ViewBinding implements Unbinder {
  private PortMessageViewHolder target;

  public PortMessageViewHolder_ViewBinding(PortMessageViewHolder target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
  }

  public void unbind() {
    PortMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
  }
}
