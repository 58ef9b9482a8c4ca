/*
 * Binds the eight top-bar views of OfflineTopBarView by id within the source view, storing each
 * into the matching field. findRequiredView throws if an id is absent, and findRequiredViewAsType
 * also throws if the found view is not of the given class, naming the field from the quoted text.
 * Fields typed as plain View use the untyped lookup, the others use the typed one. unbind clears
 * the target first and then nulls every field, so it works once and a second call throws
 * IllegalStateException; afterwards OfflineTopBarView finds these fields null.
 */
package com.vallenix.android.module.video.refact.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class OfflineTopBarView_ViewBinding implements Unbinder {
  private OfflineTopBarView target;

  public OfflineTopBarView_ViewBinding(OfflineTopBarView target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredView(source, R.id.top_bar_back, "field 'backView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'titleView'", TextView.class);
    target.miracastView = Utils.findRequiredView(source, R.id.top_bar_miracast, "field 'miracastView'");
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.top_bar_download, "field 'downloadView'", ImageView.class);
    target.downloadAnimView = Utils.findRequiredViewAsType(source, R.id.top_bar_download_anim, "field 'downloadAnimView'", SVGAImageView.class);
    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.top_bar_favorite, "field 'favoriteView'", ImageView.class);
    target.complainView = Utils.findRequiredView(source, R.id.top_bar_complain, "field 'complainView'");
    target.menuView = Utils.findRequiredView(source, R.id.top_bar_menu, "field 'menuView'");
  }

  @Override
  public void unbind() {
    OfflineTopBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleView = null;
    target.miracastView = null;
    target.downloadView = null;
    target.downloadAnimView = null;
    target.favoriteView = null;
    target.complainView = null;
    target.menuView = null;
  }
}
