package com.vallenix.android.module.video.module.replay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.videoplayer.FbVideoView;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ViewBinder;

/** Binds the replay screen's views (layout replays_activity). */
public class ReplaysActivity_ViewBinding implements Unbinder {

    public ReplaysActivity_ViewBinding(ReplaysActivity target, View source) {
        target.videoView = ViewBinder.findRequiredViewAsType(source, R.id.replays_video_view, "field 'videoView'", FbVideoView.class);
        target.videoContainer = ViewBinder.findRequiredViewAsType(source, R.id.replays_video_container, "field 'videoContainer'", ViewGroup.class);
        target.descContainer = ViewBinder.findRequiredViewAsType(source, R.id.replays_desc_container, "field 'descContainer'", RelativeLayout.class);
        target.controlContainer = ViewBinder.findRequiredView(source, R.id.replays_control_container, "field 'controlContainer'");
        target.controllImgView = ViewBinder.findRequiredViewAsType(source, R.id.replays_control_img, "field 'controllImgView'", ImageView.class);
        target.controllProgressBar = ViewBinder.findRequiredViewAsType(source, R.id.replays_control_progress, "field 'controllProgressBar'", ProgressBar.class);
        target.controllTipView = ViewBinder.findRequiredViewAsType(source, R.id.replays_control_tip, "field 'controllTipView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
