/*
 * Wires SystemTipsViewHolder's three TextView fields to views found by id in the row, and unbind
 * later clears them so the holder no longer holds the views.
 */
package com.vallenix.android.im.chat.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class SystemTipsViewHolder_ViewBinding implements Unbinder {
  private SystemTipsViewHolder target;

  public SystemTipsViewHolder_ViewBinding(SystemTipsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemTipsViewHolder target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target first makes a second unbind return at once.
    this.target = null;

    target.timeView = null;
    target.labelView = null;
    target.messageView = null;
  }
}
