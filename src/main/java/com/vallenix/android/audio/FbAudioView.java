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

    /** Which audio the app is playing now; one for all audio views. */
    public static class PlayerManager {
        private static final PlayerManager INSTANCE = new PlayerManager();
        private String currentUrl;

        public static PlayerManager getInstance() {
            return INSTANCE;
        }

        public String getCurrentUrl() {
            return currentUrl;
        }

        public void setCurrentUrl(String currentUrl) {
            this.currentUrl = currentUrl;
        }
    }

    private AudioInfo audioInfo;
    private boolean playing;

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

    public boolean matchesUrl(String url) {
        return audioInfo != null && url != null && url.equals(audioInfo.url);
    }

    /** Back to the start, not playing. */
    public void reset() {
        setPlaying(false);
    }

    /** Goes on playing this view's audio, which becomes the current one. */
    public void resume() {
        if (audioInfo != null) {
            PlayerManager.getInstance().setCurrentUrl(audioInfo.url);
            setPlaying(true);
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        setSelected(playing);
    }

}
