package com.vallenix.android.uni.feature.mkds.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.audio.FbAudioView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock exam's listening part: its audios played one after the other from where the exam's clock
 * stands (the candidates hear them together), with a line saying so; the end is told once.
 */
public class MkdsListenView extends TextView {

    /** Told when the last audio ended. */
    public interface EndListener {
        Object onEnd(View view);
    }

    private final List<FbAudioView.AudioInfo> audios = new ArrayList<>();
    private EndListener endListener;
    private MediaPlayer player;

    public MkdsListenView(Context context) {
        this(context, null);
    }

    public MkdsListenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("听力播放中，请注意收听");
    }

    public void setEndListener(EndListener listener) {
        endListener = listener;
    }

    public void setAudios(List<FbAudioView.AudioInfo> audios) {
        this.audios.clear();
        this.audios.addAll(audios);
    }

    /** Plays from {@code offsetMillis} into the listening part. */
    public void play(long offsetMillis) {
        long offset = offsetMillis;
        for (int i = 0; i < audios.size(); i++) {
            long length = audios.get(i).duration * 1000L;
            if (offset < length) {
                play(i, (int) offset);
                return;
            }
            offset -= length;
        }
        onEnd();
    }

    private void play(int index, int positionMillis) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(audios.get(index).url);
            player.setOnPreparedListener(mp -> {
                mp.seekTo(positionMillis);
                mp.start();
            });
            player.setOnCompletionListener(mp -> {
                if (index + 1 < audios.size()) {
                    play(index + 1, 0);
                } else {
                    onEnd();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            onEnd();
        }
    }

    private void onEnd() {
        if (endListener != null) {
            endListener.onEnd(this);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
