/*
 * Binds OfflineTopBar's annotated fields to views found by id in the source view, and clears those
 * fields on unbind. Each lookup goes through ButterKnife's required-view helpers. These throw when
 * an id is absent or, for typed fields, when the view has another class, so a layout missing any
 * of these ids fails while the bar is being constructed.
 */
package com.vallenix.android.module.video.refact.webrtc.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class OfflineTopBar_ViewBinding implements Unbinder {
  private OfflineTopBar target;

  @UiThread
  public OfflineTopBar_ViewBinding(OfflineTopBar target, View source) {
    // Kept only so that unbind can clear the same object's fields.
    this.target = target;

    target.backView = Utils.findRequiredView(source, R.id.top_bar_back, "field 'backView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'titleView'", TextView.class);
    target.markListView = Utils.findRequiredView(source, R.id.top_bar_mark_list, "field 'markListView'");
    target.screenCastView = Utils.findRequiredView(source, R.id.top_bar_miracast, "field 'screenCastView'");
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.top_bar_download, "field 'downloadView'", ImageView.class);
    target.downloadAnimView = Utils.findRequiredViewAsType(source, R.id.top_bar_download_anim, "field 'downloadAnimView'", SVGAImageView.class);
    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.top_bar_favorite, "field 'favoriteView'", ImageView.class);
    target.complainView = Utils.findRequiredView(source, R.id.top_bar_complain, "field 'complainView'");
    target.menuView = Utils.findRequiredView(source, R.id.top_bar_menu, "field 'menuView'");
    target.externalFuncContainer = Utils.findRequiredViewAsType(source, R.id.top_bar_external_func_container, "field 'externalFuncContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OfflineTopBar target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, no bar method that touches a view may be called.
    target.backView = null;
    target.titleView = null;
    target.markListView = null;
    target.screenCastView = null;
    target.downloadView = null;
    target.downloadAnimView = null;
    target.favoriteView = null;
    target.complainView = null;
    target.menuView = null;
    target.externalFuncContainer = null;
  }
}
