/*
 * Connects a VideoControlPortView to the views inside its inflated bar layout and later releases
 * them. The constructor looks up each view in source by resource id and assigns it to the matching
 * package-private field of target. Each lookup also receives the field label and, for typed
 * fields, the class the view is expected to be. unbind clears the stored target first and then
 * nulls every field, so a second unbind throws because target is already null.
 */
package com.vallenix.android.module.video.module.replay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ViewBinder;

@SuppressWarnings(value = "all")
public class VideoControlPortView_ViewBinding implements Unbinder {

    private VideoControlPortView target;

    @UiThread
    public VideoControlPortView_ViewBinding(VideoControlPortView target, View source) {
        this.target = target;

        // topBar and bottomBar are the groups whose visibility showControls and hideControls
        // switch. gestureView is taken as a plain View and is what getGestureView returns.
        target.topBar = ViewBinder.findRequiredViewAsType(source, R.id.replays_port_bar_top, "field 'topBar'", ViewGroup.class);
        target.backView = ViewBinder.findRequiredView(source, R.id.replays_port_bar_back, "field 'backView'");
        target.favoriteView = ViewBinder.findRequiredViewAsType(source, R.id.replays_port_bar_favorite, "field 'favoriteView'", ImageView.class);
        target.livecastView = ViewBinder.findRequiredViewAsType(source, R.id.replays_port_bar_livecast, "field 'livecastView'", ImageView.class);
        target.speedView = ViewBinder.findRequiredViewAsType(source, R.id.replays_port_bar_speed, "field 'speedView'", TextView.class);
        target.bottomBar = ViewBinder.findRequiredViewAsType(source, R.id.replays_port_bar_bottom, "field 'bottomBar'", ViewGroup.class);
        target.playView = ViewBinder.findRequiredViewAsType(source, R.id.replays_port_bar_play, "field 'playView'", ImageView.class);
        target.progressSeekBar = ViewBinder.findRequiredViewAsType(source, R.id.replays_port_bar_progress, "field 'progressSeekBar'", SeekBar.class);
        target.progressTimeView = ViewBinder.findRequiredViewAsType(source, R.id.replays_port_bar_progress_time, "field 'progressTimeView'", TextView.class);
        target.fullScreenView = ViewBinder.findRequiredView(source, R.id.replays_port_bar_to_land, "field 'fullScreenView'");
        target.gestureView = ViewBinder.findRequiredView(source, R.id.replays_port_bar_gesture_container, "field 'gestureView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoControlPortView target = this.target;
        // Copying to a local and nulling this.target before the fields are cleared is what makes
        // any later call reach this exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBar = null;
        target.backView = null;
        target.favoriteView = null;
        target.livecastView = null;
        target.speedView = null;
        target.bottomBar = null;
        target.playView = null;
        target.progressSeekBar = null;
        target.progressTimeView = null;
        target.fullScreenView = null;
        target.gestureView = null;
    }
}
