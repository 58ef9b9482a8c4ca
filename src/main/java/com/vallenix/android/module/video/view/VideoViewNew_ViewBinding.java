/*
 * Binds VideoViewNew's surface, not-open and loading fields to views found by id in the source
 * view, and clears them on unbind. The required-view helpers throw when an id is missing or the
 * surface view is not a SurfaceView. A second unbind throws IllegalStateException because target
 * is cleared on the first call.
 */
package com.vallenix.android.module.video.view;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.video.R;

import butterknife.internal.Utils;

public class VideoViewNew_ViewBinding implements Unbinder {
  public VideoViewNew target;

  @UiThread
  public VideoViewNew_ViewBinding(VideoViewNew target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.video_view_surface, "field 'surfaceView'", SurfaceView.class);
    target.notOpenView = Utils.findRequiredView(source, R.id.video_view_not_open, "field 'notOpenView'");
    target.loadingView = Utils.findRequiredView(source, R.id.video_view_loading, "field 'loadingView'");
  }

  @Override
  @UiThread
  public void unbind() {
    VideoViewNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.notOpenView = null;
    target.loadingView = null;
  }

}
