/*
 * Connects a HeaderTipView to its layout. The constructor looks up the text_tip TextView in source
 * and stores it in the target's tipView field. unbind clears that field and the target reference,
 * so a second unbind call throws.
 */
package com.vallenix.android.uni.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class HeaderTipView_ViewBinding implements Unbinder {
  private HeaderTipView target;

  public HeaderTipView_ViewBinding(HeaderTipView target, View source) {
    this.target = target;

    target.tipView = Utils.findRequiredViewAsType(source,
        R.id.text_tip, "field 'tipView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderTipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipView = null;
  }
}
