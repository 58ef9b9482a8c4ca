package com.vallenix.android.zixi.bszx.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.video.play.view.StrokeView;
import com.vallenix.android.zixi.bszx.R;

import butterknife.internal.Utils;

/**
 * Assigns the three views PptComponent binds, found under the source view. Each lookup is
 * required, so a layout lacking any of these ids fails here.
 */
public class PptComponent_ViewBinding implements Unbinder {
  @UiThread
  public PptComponent_ViewBinding(PptComponent target, View source) {
    target.pptContainer = Utils.findRequiredViewAsType(source, R.id.player_ppt_container, "field 'pptContainer'", ViewGroup.class);
    target.pptView = Utils.findRequiredViewAsType(source, R.id.player_ppt, "field 'pptView'", ImageView.class);
    target.strokeView = Utils.findRequiredViewAsType(source, R.id.player_stroke, "field 'strokeView'", StrokeView.class);
  }
}
