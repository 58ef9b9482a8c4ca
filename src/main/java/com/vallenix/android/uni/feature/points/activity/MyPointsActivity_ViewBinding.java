/*
 * Binds the activity's title bar and web view fields by id from the inflated layout. Butterknife's
 * findRequiredViewAsType throws when a view is missing or has another type. This binding is why
 * those fields cannot be private.
 */
package com.vallenix.android.uni.feature.points.activity;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;
import com.vallenix.android.webview.FbWebView;

import butterknife.internal.Utils;

public class MyPointsActivity_ViewBinding implements Unbinder {
  private MyPointsActivity target;

  public MyPointsActivity_ViewBinding(MyPointsActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", FbWebView.class);
  }
}
