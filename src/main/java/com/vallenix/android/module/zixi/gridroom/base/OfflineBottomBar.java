/*
 * Drives the replay control bar. It inflates its layout into a given parent, binds the controls,
 * and turns play, speed and seek-bar input into calls on the shared RTCEngineProxy. The progress
 * display is fed by an RxJava timer that polls engineProxy.getPlayProgress(). The timer starts
 * when the engine reports room info, and it stops on pause, when a seek-bar drag begins, and on
 * every seek. The seek bar's maximum is the duration from the engine's media info, so it stays 0
 * until onMediaInfo arrives.
 */
package com.vallenix.android.module.zixi.gridroom.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.video.data.MediaInfo;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.engine.EngineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.concurrent.TimeUnit;

import java.util.function.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import unnamed.SpeedUtil;
import unnamed.ViewHelper;
import unnamed.UiHelper;
import io.reactivex.schedulers.Schedulers;

public class OfflineBottomBar {
    @BindView
    public ImageView playView;
    @BindView
    public SeekBar progressSeekBar;
    @BindView
    public TextView progressTextView;
    @BindView
    public TextView speedView;
    @BindView
    public ImageView orientationSwitchView;
    @BindView
    public ImageView fullScreenSwitchView;

    public RTCEngineProxy engineProxy;
    public EngineCallback engineCallback;

    /**
     * Length in whole seconds. It is also the seek bar's maximum, so seek-bar progress is in
     * seconds too.
     */
    public int duration = 0;
    /**
     * Starts true, so the first tap on the play control pauses.
     */
    public boolean playing = true;
    public float playbackSpeed = 1;
    public Disposable progressTimer;

    public OfflineBottomBar(ViewGroup parentView, RTCEngineProxy engineProxy, Consumer<Boolean> onPauseStateListener) {
        this.engineProxy = engineProxy;
        ViewHelper.inflate(parentView,
                R.layout.video_webrtc_offline_bottom_bar);
        // Binding has to follow the inflate, because the controls are looked up inside parentView.
        // The two setVisibility calls below need those fields already set.
        ButterKnife.bind(this, parentView);
        orientationSwitchView.setVisibility(View.GONE);
        fullScreenSwitchView.setVisibility(View.GONE);

        // Toggles between pause and play. Only the pause side touches the poll timer, and nothing
        // in this handler restarts it. The listener receives the new playing flag, so true means
        // playback is now running.
        playView.setOnClickListener(v -> {
            if (playing) {
                engineProxy.pause();
                stopProgressTimer();
            } else {
                engineProxy.play();
            }
            playing = !playing;
            UiHelper.renderPlayState(playView, playing);
            if (onPauseStateListener != null) {
                onPauseStateListener.accept(playing);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        speedView.setOnClickListener(v -> {
            // Steps to whatever SpeedUtil.next returns for the current speed, starting from 1. The
            // engine gets the new speed before the label is redrawn.
            playbackSpeed = SpeedUtil.next(playbackSpeed);
            engineProxy.setSpeed(playbackSpeed);
            UiHelper.renderSpeed(speedView, playbackSpeed);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Polling stops here so timed updates don't move the thumb while the user drags
                // it.
                stopProgressTimer();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The thumb's position is in seconds, because updateProgress set the maximum to
                // duration.
                int progress = seekBar.getProgress();
                seekTo(progress);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        engineCallback = new EngineCallback() {
            @Override
            public void onMediaInfo(MediaInfo mediaInfo) {
                // Integer division to whole seconds: a reported 125999 becomes 125.
                duration = mediaInfo.getDuration() / 1000;
            }

            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                // startProgressTimer clears any earlier timer first, so a repeated room-info
                // callback doesn't leave two timers running.
                startProgressTimer();
            }
        };
        engineProxy.addCallbackListener(engineCallback);
    }

    /**
     * Only ever pauses. When playback is already paused it does nothing, so repeated calls leave
     * it paused.
     */
    public void performPlayClick() {
        if (playing) {
            playView.performClick();
        }
    }

    public final void updateProgress(int seconds, int duration) {
        // Max is set before progress because SeekBar clamps progress to its current max. In the
        // other order, a new position could be cut down to an older, smaller length.
        progressSeekBar.setMax(duration);
        progressSeekBar.setProgress(seconds);
        UiHelper.renderProgress(progressTextView, seconds, duration);
    }

    public final void seekTo(int seconds) {
        // Polling stops before the jump so a timed tick can't redraw the old position. The bar
        // shows the target at once, and the engine is told afterwards. The timer is not restarted
        // here.
        stopProgressTimer();
        updateProgress(seconds, duration);
        engineProxy.seek(seconds);
    }

    public final void startProgressTimer() {
        // Clearing the previous subscription first keeps at most one interval alive. The first
        // tick comes one second after subscribing, and an error ends the stream after its trace is
        // printed.
        stopProgressTimer();
        // Poll the replay position once a second in the background and render it on the main thread.
        progressTimer = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    updateProgress(engineProxy.getPlayProgress(), duration);
                }, error -> {
                    error.printStackTrace();
                });
    }

    public final void stopProgressTimer() {
        // Only a live subscription is disposed and dropped. A null or already disposed one is left
        // as it is.
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
            progressTimer = null;
        }
    }
}
