package com.vallenix.android.module.video.play.page.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.DisplayUtils;

/** The player's settings panel: brightness, volume, the report button and a close line. */
public class MoreSettingsView extends LinearLayout {

    /** The panel's changes. */
    public interface Listener {
        void onReportClick();

        void onBrightnessChanged(int brightness);

        void onVolumeChanged(int volume);
    }

    public final SeekBar brightnessBar;
    public final SeekBar volumeBar;
    public final TextView reportView;
    private Listener listener;
    private int minVolume;

    public MoreSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6000000);
        int padding = DisplayUtils.dp2px(16);
        setPadding(padding, padding, padding, padding);
        label("亮度");
        brightnessBar = bar(value -> listener.onBrightnessChanged(value));
        label("音量");
        volumeBar = bar(value -> listener.onVolumeChanged(value + minVolume));
        reportView = label("举报");
        reportView.setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) {
                listener.onReportClick();
            }
        });
        label("关闭").setOnClickListener(v -> setVisibility(GONE));
        setVisibility(GONE);
    }

    private TextView label(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        addView(label);
        return label;
    }

    private SeekBar bar(java.util.function.IntConsumer onChange) {
        SeekBar bar = new SeekBar(getContext());
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    onChange.accept(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar);
        return bar;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Whether the report option shows. */
    public void setOptionVisible(boolean visible) {
        reportView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVolume(int max, int current, int min) {
        minVolume = min;
        volumeBar.setMax(max - min);
        volumeBar.setProgress(current - min);
    }

    public void setBrightness(int brightness, int max) {
        brightnessBar.setMax(max);
        brightnessBar.setProgress(Math.max(0, brightness));
    }
}
