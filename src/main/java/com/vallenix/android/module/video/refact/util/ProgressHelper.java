package com.vallenix.android.module.video.refact.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.vallenix.android.common.activity.FbActivity;

import java.util.function.Supplier;

import unnamed.ProgressUtil;

/**
 * Counts how much of an episode the user watched: while started, each second adds the playback
 * speed that {@code speed} gives (0 while paused), up to the media's length; and keeps where the
 * player stands.
 */
public class ProgressHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Supplier<Float> speed;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            watchedMs += (long) (1000 * speed.get());
            if (durationMs > 0) {
                watchedMs = Math.min(watchedMs, durationMs);
            }
            handler.postDelayed(this, 1000);
        }
    };
    private boolean started;
    private long watchedMs;
    private long durationMs;
    private long positionMs;

    public ProgressHelper(FbActivity activity, @NonNull Supplier<Float> speed) {
        this.speed = speed;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    /** The media's length and where the player stands, both in milliseconds. */
    public void update(long durationMs, long positionMs) {
        this.durationMs = durationMs;
        this.positionMs = positionMs;
    }

    public int getWatchedSeconds() {
        return (int) (watchedMs / 1000);
    }

    /**
     * Keeps where the user stopped (from the start again once finished) for the episode; the
     * player's position when it is known, else the seconds watched.
     */
    public void saveProgress(String prefix, long episodeId, long sharedId, int courseType, boolean live,
                             boolean finished, int watchedSeconds, int durationSeconds) {
        int position = positionMs > 0 ? (int) (positionMs / 1000) : watchedSeconds;
        ProgressUtil.savePosition(episodeId, finished || position >= durationSeconds ? 0 : position);
    }
}
