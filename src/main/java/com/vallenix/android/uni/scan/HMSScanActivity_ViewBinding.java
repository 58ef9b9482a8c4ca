/*
 * Binds HMSScanActivity's title bar and preview frame from its inflated view, and clears them
 * again on unbind. Each lookup goes through ViewBinder with the field name as its description.
 * unbind may run only once, because it clears the target first and a second call throws
 * IllegalStateException.
 */
package com.vallenix.android.uni.scan;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import unnamed.ViewBinder;

public class HMSScanActivity_ViewBinding implements Unbinder {
  private HMSScanActivity target;

  @UiThread
  public HMSScanActivity_ViewBinding(HMSScanActivity target, View source) {
    this.target = target;

    target.titleBar = ViewBinder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.previewLayout = ViewBinder.findRequiredViewAsType(source, R.id.preview_layout, "field 'previewLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HMSScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.previewLayout = null;
  }
}
