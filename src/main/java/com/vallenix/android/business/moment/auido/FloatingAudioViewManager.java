package com.vallenix.android.business.moment.auido;

import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.business.moment.bean.Audio;
import com.vallenix.android.common.activity.FbActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer;
import unnamed.PlayListItem;

/**
 * Keeps the page's floating audio view to the article audio that plays and tells the page whether
 * it shows: it shows while an item is loaded in the player, from attach until the page ends.
 */
public class FloatingAudioViewManager {
    /** Told whether the floating view is visible now. */
    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    /** Told what the user did on the floating view. */
    public interface FloatingAudioListener {
        void onPlay();

        void onPause();

        void onClose();

        void onSpeedChanged(float rate);
    }

    private OnVisibilityChangeListener listener;
    private final List<FloatingAudioListener> listeners = new ArrayList<>();
    private FloatingAudioView view;

    private final AudioPlayer.PlayListener playListener = new AudioPlayer.PlayListener() {
        @Override
        public void onPlay(Audio audio) {
            for (FloatingAudioListener l : listeners) {
                l.onPlay();
            }
            restore();
        }

        @Override
        public void onPause(Audio audio) {
            for (FloatingAudioListener l : listeners) {
                l.onPause();
            }
        }

        @Override
        public void onItemChanged(PlayListItem item) {
            restore();
        }

        @Override
        public void onProgress(int progress, int duration) {
        }
    };

    public void attach(FbActivity activity, Lifecycle lifecycle, FloatingAudioView view) {
        this.view = view;
        AudioPlayer.getInstance().addListener(playListener);
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                AudioPlayer.getInstance().removeListener(playListener);
            }
        });
        restore();
    }

    /** Shows the view while the player holds an item, else hides it, and tells the listener. */
    public void restore() {
        if (view == null) {
            return;
        }
        boolean visible = AudioPlayer.getInstance().getCurrentItem() != null;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setSpeed(AudioPlayer.getInstance().getPlayRate());
        if (listener != null) {
            listener.onVisibilityChange(visible);
        }
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.listener = listener;
    }

    public void addListener(FloatingAudioListener listener) {
        listeners.add(listener);
    }
}
