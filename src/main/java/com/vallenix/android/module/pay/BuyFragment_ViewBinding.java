/*
 * Unbinder for BuyFragment: the constructor fills titleView from the source view, and unbind nulls
 * it again.
 */
package com.vallenix.android.module.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class BuyFragment_ViewBinding implements Unbinder {
  private BuyFragment target;

  @UiThread
  public BuyFragment_ViewBinding(BuyFragment target, View source) {
    this.target = target;

    // Fills BuyFragment.titleView from R.id.title_view inside the given source view.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the field, so a second unbind finds null and throws
    // IllegalStateException.
    this.target = null;

    target.titleView = null;
  }
}
