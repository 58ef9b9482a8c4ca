/*
 * Binds ScanActivity's title bar and scanner view fields from the inflated view by id, and nulls
 * them on unbind; each lookup is required, so a missing view or wrong type fails at bind time.
 */
package com.vallenix.android.uni.scan;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.app.ui.titlebar.TitleBar;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import butterknife.internal.Utils;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View view) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.scannerView = Utils.findRequiredViewAsType(view, R.id.scan_view, "field 'scannerView'", ZXingScannerView.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // Target is cleared on the first unbind, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.scannerView = null;
  }
}
