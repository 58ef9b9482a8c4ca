/*
 * Displays one participant's tile. Raw YUV frames are rendered into a video view, a close image
 * covers it while video is off, and a volume indicator, a number label and an optional timer sit
 * beside it. initView inflates and binds the views, and every other method only forwards to one of
 * those bound fields, so each method needs those bindings in place.
 */
package com.vallenix.android.module.interview_jams.interview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.video.play.view.yuvplayer.YUVVideoView;
import unnamed.VideoYuv;

import unnamed.TimeFormatter;

public class StudentVideoView extends FbFrameLayout {

    @BindView(R.id.student_video)
    public YUVVideoView videoView;
    @BindView(R.id.student_video_close_image)
    public View videoCloseView;
    @BindView(R.id.student_volume)
    public AudioVolumeView volumeView;
    @BindView(R.id.student_number)
    public TextView numberView;
    @BindView(R.id.student_time_group)
    public Group timeArea;
    @BindView(R.id.student_time)
    public TextView timeView;

    public StudentVideoView(Context context) {
        super(context);
    }

    public StudentVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.interview_jams_live_student_video, this);
        ButterKnife.bind(this);
    }

    /**
     * Takes the text as given, unlike FakeTeacherView, which formats an int.
     */
    public void setNumber(String number) {
        numberView.setText(number);
    }

    public void setTime(long time) {
        timeView.setText(TimeFormatter.formatDuration(time));
    }

    /**
     * Frames are passed straight through, and whether they appear depends on the render flag set
     * by showVideo and hideVideo.
     */
    public void renderFrame(VideoYuv.Frame frame) {
        videoView.render(frame);
    }

    /**
     * showVideo and hideVideo flip the close image and the render flag together, so the cover is
     * visible exactly while rendering is off.
     */
    public void showVideo() {
        videoCloseView.setVisibility(GONE);
        videoView.setRenderEnabled(true);
    }

    public void hideVideo() {
        videoCloseView.setVisibility(VISIBLE);
        videoView.setRenderEnabled(false);
    }

    public void closeVolume() {
        volumeView.setState(AudioVolumeView.State.CLOSE);
    }

    /**
     * Returns the bound field itself, which is null after unbinding.
     */
    public AudioVolumeView getVolumeView() {
        return volumeView;
    }

    public void openVolume() {
        volumeView.setState(AudioVolumeView.State.OPEN);
    }

    /**
     * A ConstraintLayout Group passes its visibility to every view it references, so the whole
     * time area appears or vanishes at once.
     */
    public void setTimeVisible(boolean iVisible) {
        timeArea.setVisibility(iVisible ? VISIBLE : GONE);
    }
}
