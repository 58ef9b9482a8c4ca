/*
 * Binds and clears the two view fields of a CampRankFragment. The constructor looks up the title
 * bar and web view in the source view by id, and unbind nulls them.
 */
package com.vallenix.android.training_camp.rank;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.webview.FbWebView;

import butterknife.internal.Utils;

public class CampRankFragment_ViewBinding implements Unbinder {
  private CampRankFragment target;

  public CampRankFragment_ViewBinding(CampRankFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.fbWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'fbWebView'", FbWebView.class);
  }

  @Override
  public void unbind() {
    CampRankFragment target = this.target;
    // Because target is cleared on the first unbind, a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.fbWebView = null;
  }
}
