/*
 * Wires the YUV video view's player, not-open image and loading view from its source layout into
 * the target's fields. On unbind it nulls all three, and unbind may run only once.
 */
package com.vallenix.android.module.video.view.player.yuv;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class YUVVideoView_ViewBinding implements Unbinder {
  private YUVVideoView target;

  public YUVVideoView_ViewBinding(YUVVideoView target, View source) {
    this.target = target;

    target.yuvPlayer = Utils.findRequiredViewAsType(source, R.id.yuv_player, "field 'yuvPlayer'", YUVPlayer.class);
    target.notOpenView = Utils.findRequiredViewAsType(source, R.id.not_open, "field 'notOpenView'", ImageView.class);
    // The loading view is fetched as a plain View, so unlike the two fields above it gets no type
    // check.
    target.loadingView = Utils.findRequiredView(source, R.id.yuv_loading, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    YUVVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.yuvPlayer = null;
    target.notOpenView = null;
    target.loadingView = null;
  }
}
