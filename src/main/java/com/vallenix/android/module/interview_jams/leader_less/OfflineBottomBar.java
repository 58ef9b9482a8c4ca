package com.vallenix.android.module.interview_jams.leader_less;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallenix.android.truman.engine.ReplayEngine;

import java.util.function.Consumer;

import unnamed.TimeFormatter;
import unnamed.TickTimer;

/**
 * The replay room's bottom bar: play/pause, the position over the replay's length (seconds), and
 * seeking. Each play or pause is handed to the listener (true while playing).
 */
public class OfflineBottomBar extends LinearLayout {

    public TextView playButton;
    public SeekBar seekBar;
    public TextView timeView;

    public ReplayEngine engine;
    public int duration;
    public boolean playing;
    public Consumer<Boolean> listener;
    public TickTimer progressTimer;

    public OfflineBottomBar(Context context) {
        super(context);
        setup();
    }

    public OfflineBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(HORIZONTAL);
        playButton = new TextView(getContext());
        addView(playButton);
        seekBar = new SeekBar(getContext());
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        timeView = new TextView(getContext());
        addView(timeView);
    }

    public void bind(Context context, ReplayEngine engine, int duration, Consumer<Boolean> listener) {
        this.engine = engine;
        this.duration = duration;
        this.listener = listener;
        seekBar.setMax(duration);
        showTime(0);
        playButton.setOnClickListener(v -> setPlaying(!playing));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    engine.seek(progress);
                }
                showTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** Starts playing and follows the position every second. */
    public void start() {
        setPlaying(true);
        if (progressTimer == null) {
            progressTimer = new TickTimer(Integer.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!engine.isRelease()) {
                        seekBar.setProgress(engine.getPlayProgress());
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            progressTimer.start();
        }
    }

    public void setPlaying(boolean play) {
        playing = play;
        if (play) {
            engine.play();
        } else {
            engine.pause();
        }
        playButton.setText(play ? "暂停" : "播放");
        if (listener != null) {
            listener.accept(play);
        }
    }

    private void showTime(int position) {
        timeView.setText(String.format("%s/%s", TimeFormatter.formatDuration(position), TimeFormatter.formatDuration(duration)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }
}
