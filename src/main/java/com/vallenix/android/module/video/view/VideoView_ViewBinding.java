/*
 * Binds the six child views of a VideoView by resource id: the surface, the not-open and loading
 * overlays, the nickname area and text, and the countdown. The countdown is bound as its own
 * VideoMicTimeView type. unbind clears the stored target first and then nulls each field, so a
 * second call throws IllegalStateException. After unbind, VideoView methods that touch these
 * fields, such as updateVisibility or setNickname, would meet null views.
 */
package com.vallenix.android.module.video.view;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ViewBinder;

@SuppressWarnings(value = "all")
public class VideoView_ViewBinding implements Unbinder {

    private VideoView target;

    @UiThread
    public VideoView_ViewBinding(VideoView target, View source) {
        this.target = target;

        target.surfaceView = ViewBinder.findRequiredViewAsType(source, R.id.video_view_surface, "field 'surfaceView'", SurfaceView.class);
        target.notOpenView = ViewBinder.findRequiredView(source, R.id.video_view_not_open, "field 'notOpenView'");
        target.loadingView = ViewBinder.findRequiredView(source, R.id.video_view_loading, "field 'loadingView'");
        target.nickArea = ViewBinder.findRequiredViewAsType(source, R.id.video_view_nick_area, "field 'nickArea'", ViewGroup.class);
        target.nickView = ViewBinder.findRequiredViewAsType(source, R.id.video_view_nick, "field 'nickView'", TextView.class);
        target.countDownView = ViewBinder.findRequiredViewAsType(source, R.id.video_view_countdown, "field 'countDownView'", VideoMicTimeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.surfaceView = null;
        target.notOpenView = null;
        target.loadingView = null;
        target.nickArea = null;
        target.nickView = null;
        target.countDownView = null;
    }
}
