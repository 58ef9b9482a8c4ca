/*
 * Fills PptComponent's three view fields from the source view by id and expected type, and unbind
 * sets them back to null.
 */
package com.vallenix.android.zixi.bszx.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.video.play.view.StrokeView;
import com.vallenix.android.zixi.bszx.R;

import butterknife.internal.Utils;

public class PptComponent_ViewBinding implements Unbinder {
  private PptComponent target;

  @UiThread
  public PptComponent_ViewBinding(PptComponent target, View source) {
    this.target = target;
    target.pptContainer = Utils.findRequiredViewAsType(source, R.id.player_ppt_container, "field 'pptContainer'", ViewGroup.class);
    target.pptView = Utils.findRequiredViewAsType(source, R.id.player_ppt, "field 'pptView'", ImageView.class);
    target.strokeView = Utils.findRequiredViewAsType(source, R.id.player_stroke, "field 'strokeView'", StrokeView.class);
  }

  @Override
  public void unbind() {
    PptComponent target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pptContainer = null;
    target.pptView = null;
    target.strokeView = null;
  }
}
