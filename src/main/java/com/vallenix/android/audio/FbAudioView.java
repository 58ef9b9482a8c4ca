package com.vallenix.android.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A question's listening audio: shows the audio and its length. */
public class FbAudioView extends TextView {

    /** An audio's address and its length in seconds. */
    public static class AudioInfo {
        public final String url;
        public final int duration;

        public AudioInfo(String url, int duration) {
            this.url = url;
            this.duration = duration;
        }
    }

    private AudioInfo audioInfo;

    public FbAudioView(Context context) {
        super(context);
    }

    public FbAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
        setText(String.format("%d:%02d", audioInfo.duration / 60, audioInfo.duration % 60));
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }
}
