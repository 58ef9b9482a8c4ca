/*
 * Finds the GL texture view under the player's source view, stores it in the player's field, and
 * drops that reference on unbind.
 */
package com.vallenix.android.module.video.view.player.yuv;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class YUVPlayer_ViewBinding implements Unbinder {
  private YUVPlayer target;

  public YUVPlayer_ViewBinding(YUVPlayer target, View source) {
    this.target = target;

    target.glTextureView = Utils.findRequiredViewAsType(source, R.id.gl_texture_view, "field 'glTextureView'", YUVGLTextureView.class);
  }

  @Override
  public void unbind() {
    YUVPlayer target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call has already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glTextureView = null;
  }
}
