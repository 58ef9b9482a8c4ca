/*
 * Binds the menu's two seek bars and its complain area by id from the source view, throwing if one
 * is missing or a seek bar has the wrong type. unbind nulls the three fields after clearing the
 * target, so a second call returns quietly without doing anything.
 */
package com.vallenix.android.module.video.refact.common;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class TopBarExternalMenuView_ViewBinding implements Unbinder {
  private TopBarExternalMenuView target;

  public TopBarExternalMenuView_ViewBinding(TopBarExternalMenuView target, View source) {
    this.target = target;

    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.menu_volume_seek_bar, "field 'volumeSeekBar'", SeekBar.class);
    target.brightnessBar = Utils.findRequiredViewAsType(source, R.id.menu_brightness_seek_bar, "field 'brightnessBar'", SeekBar.class);
    target.complainArea = Utils.findRequiredView(source, R.id.menu_complain_area, "field 'complainArea'");
  }

  @Override
  public void unbind() {
    TopBarExternalMenuView target = this.target;
    if (target == null) return;
    this.target = null;

    target.volumeSeekBar = null;
    target.brightnessBar = null;
    target.complainArea = null;
  }
}
