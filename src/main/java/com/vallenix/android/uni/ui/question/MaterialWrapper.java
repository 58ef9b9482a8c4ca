package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.vallenix.android.audio.FbAudioView;
import com.vallenix.android.common.ui.container.FbLinearLayout;

/**
 * The material area above a question; it holds the material's audio player, which the question
 * pages reset and pause as they come and go.
 */
public class MaterialWrapper extends FbLinearLayout {
    private FbAudioView audioView;

    public MaterialWrapper(Context context) {
        super(context);
    }

    public MaterialWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbAudioView getAudioView() {
        return audioView;
    }

    /** Shows the material's audio (url, duration in seconds), or drops the player when url is null. */
    public void setAudio(String url, int duration) {
        if (url == null) {
            if (audioView != null) {
                removeView(audioView);
                audioView = null;
            }
            return;
        }
        if (audioView == null) {
            audioView = new FbAudioView(getContext());
            addView(audioView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        audioView.setAudioInfo(new FbAudioView.AudioInfo(url, duration));
    }
}
