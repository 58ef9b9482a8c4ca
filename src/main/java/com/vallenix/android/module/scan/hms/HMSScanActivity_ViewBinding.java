/*
 * Binds HMSScanActivity's title bar and preview frame from the source view by id, and
 * findRequiredViewAsType rejects a missing or wrongly typed view.
 */
package com.vallenix.android.module.scan.hms;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.scan.R;

import butterknife.internal.Utils;

public class HMSScanActivity_ViewBinding implements Unbinder {
  public HMSScanActivity target;

  @UiThread
  public HMSScanActivity_ViewBinding(HMSScanActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.previewLayout = Utils.findRequiredViewAsType(source, R.id.preview, "field 'previewLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HMSScanActivity target = this.target;
    // Clearing the stored target first makes a second unbind throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.previewLayout = null;
  }
}
