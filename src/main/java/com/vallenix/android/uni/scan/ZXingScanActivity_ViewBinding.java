/*
 * Binds ZXingScanActivity's title bar and scanner view from its inflated view through ViewBinder,
 * naming each field in its description, and nulls both on unbind. unbind clears the target first,
 * so a second call throws IllegalStateException.
 */
package com.vallenix.android.uni.scan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import unnamed.ViewBinder;

public class ZXingScanActivity_ViewBinding implements Unbinder {
  private ZXingScanActivity target;

  @UiThread
  public ZXingScanActivity_ViewBinding(ZXingScanActivity target, View source) {
    this.target = target;

    target.titleBar = ViewBinder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.scannerView = ViewBinder.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ZXingScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZXingScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.scannerView = null;
  }
}
