/*
 * Binds the keynote view's image and stroke children into fields of its target on construction,
 * using ButterKnife's lookup helpers, and clears those fields again on unbind.
 */
package com.vallenix.android.module.video.view.keynote;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.view.StrokeView;

import butterknife.internal.Utils;

public class VideoKeynoteView_ViewBinding implements Unbinder {
  private VideoKeynoteView target;

  public VideoKeynoteView_ViewBinding(VideoKeynoteView target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.strokeView = Utils.findRequiredViewAsType(source, R.id.stroke, "field 'strokeView'", StrokeView.class);
  }

  @Override
  public void unbind() {
    VideoKeynoteView target = this.target;
    // A second unbind throws here because target is nulled on the first call, so each binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.strokeView = null;
  }
}
