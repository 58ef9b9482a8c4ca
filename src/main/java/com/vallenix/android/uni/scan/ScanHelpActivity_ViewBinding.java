/*
 * Binds ScanHelpActivity's enter button from the inflated view through ViewBinder and nulls it on
 * unbind. A second unbind throws IllegalStateException because the first one clears the target.
 */
package com.vallenix.android.uni.scan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import unnamed.ViewBinder;

public class ScanHelpActivity_ViewBinding implements Unbinder {
  private ScanHelpActivity target;

  @UiThread
  public ScanHelpActivity_ViewBinding(ScanHelpActivity target, View source) {
    this.target = target;

    target.enterView = ViewBinder.findRequiredViewAsType(source, R.id.enter, "field 'enterView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterView = null;
  }
}
