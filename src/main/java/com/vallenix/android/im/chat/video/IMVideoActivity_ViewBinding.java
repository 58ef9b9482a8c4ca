/*
 * Binds the cover image, progress text and player view of IMVideoActivity by id under a source
 * view, throwing if any is missing or has another type. unbind clears the three fields, and
 * calling it twice throws.
 */
package com.vallenix.android.im.chat.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.im.R;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import butterknife.internal.Utils;

public class IMVideoActivity_ViewBinding implements Unbinder {
  private IMVideoActivity target;

  public IMVideoActivity_ViewBinding(IMVideoActivity target, View source) {
    this.target = target;

    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", FbVideoPlayerView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared first, which marks this binding as used up.
    IMVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.progressView = null;
    target.videoView = null;
  }
}
