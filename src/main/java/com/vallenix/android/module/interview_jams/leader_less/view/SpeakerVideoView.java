package com.vallenix.android.module.interview_jams.leader_less.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.module.interview_jams.interview.view.StudentVideoView;
import com.vallenix.android.module.video.data.Speaker;

import unnamed.VideoYuv;

/** One speaker's tile of the question page (the interview room's student tile): name, video and voice level. */
public class SpeakerVideoView extends StudentVideoView {

    public Speaker speaker;
    public boolean paused;

    public SpeakerVideoView(Context context) {
        super(context);
    }

    public SpeakerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeakerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A null speaker empties the tile. */
    public void bindSpeaker(Speaker speaker, String name) {
        if (speaker == null) {
            unbindSpeaker(null);
            return;
        }
        this.speaker = speaker;
        setNumber(name);
        if (speaker.isVideoOpen() && !paused) {
            showVideo();
        } else {
            hideVideo();
        }
    }

    public void unbindSpeaker(Speaker speaker) {
        this.speaker = null;
        setNumber("");
        hideVideo();
        volumeView.setVolume(0f);
    }

    @Override
    public void renderFrame(VideoYuv.Frame frame) {
        if (speaker != null) {
            super.renderFrame(frame);
        }
    }

    public void setVolume(float volume) {
        volumeView.setVolume(volume);
    }

    public void pauseVideo() {
        paused = true;
        hideVideo();
    }

    public void resumeVideo() {
        paused = false;
        if (speaker != null && speaker.isVideoOpen()) {
            showVideo();
        }
    }
}
