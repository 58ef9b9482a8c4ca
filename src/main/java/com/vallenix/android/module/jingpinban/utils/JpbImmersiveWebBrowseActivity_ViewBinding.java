/*
 * Binds the activity's web view and back icon from the given root view by id. The lookup fails if
 * either view is missing or has the wrong type. unbind clears both fields and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.vallenix.android.module.jingpinban.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.webview.FbWebView;

import butterknife.internal.Utils;

public class JpbImmersiveWebBrowseActivity_ViewBinding implements Unbinder {
  public JpbImmersiveWebBrowseActivity target;

  @UiThread
  public JpbImmersiveWebBrowseActivity_ViewBinding(JpbImmersiveWebBrowseActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", FbWebView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    JpbImmersiveWebBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.webView = null;
    target.backIcon = null;
  }
}
