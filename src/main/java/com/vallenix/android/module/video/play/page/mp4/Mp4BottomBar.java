package com.vallenix.android.module.video.play.page.mp4;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.MediaMeta;

import androidx.core.util.Consumer;
import unnamed.DisplayUtils;
import unnamed.LiveBarView;
import unnamed.PlayerBar;
import unnamed.ProgressController;

/**
 * The MP4 player's bottom bar: play/pause, the position and length, the seek bar, the speed, the
 * format, the episode list and the switch between portrait and landscape.
 */
public class Mp4BottomBar extends LinearLayout implements PlayerBar, LiveBarView {

    /** The bar's clicks and drags; positions in seconds. */
    public interface Listener {
        /** toPlay: the state the user asks for. */
        void onPlayClick(boolean toPlay);

        void onOrientationClick();

        void onSeekStart();

        void onSeeking(long position, long total, long distance);

        void onSeekEnd(int position);

        void onMediaClick();

        void onSpeedClick();
    }

    public final TextView playView;
    public final TextView timeView;
    public final SeekBar seekBar;
    public final TextView speedView;
    public final TextView mediaView;
    public final TextView selectCourseView;
    public final TextView orientationView;
    private Listener listener;
    private Consumer<Void> selectCourseListener;
    private boolean playing;
    private int position;
    private int total;
    private int seekStart;

    public Mp4BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        int padding = DisplayUtils.dp2px(8);
        setPadding(padding, padding, padding, padding);
        playView = text("播放");
        playView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayClick(!playing);
            }
        });
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    position = progress;
                    showTime();
                    if (listener != null) {
                        listener.onSeeking(progress, total, progress - seekStart);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seekStart = position;
                if (listener != null) {
                    listener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onSeekEnd(bar.getProgress());
                }
            }
        });
        timeView = text("00:00 / 00:00");
        speedView = text("1.0X");
        speedView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSpeedClick();
            }
        });
        mediaView = text("");
        mediaView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMediaClick();
            }
        });
        selectCourseView = text("选集");
        selectCourseView.setVisibility(GONE);
        selectCourseView.setOnClickListener(v -> {
            if (selectCourseListener != null) {
                selectCourseListener.accept(null);
            }
        });
        orientationView = text("竖屏");
        orientationView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOrientationClick();
            }
        });
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        int padding = DisplayUtils.dp2px(6);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the episode-list button, which tells this listener. */
    public void setSelectCourseListener(Consumer<Void> selectCourseListener) {
        this.selectCourseListener = selectCourseListener;
        selectCourseView.setVisibility(VISIBLE);
    }

    public View getOrientationSwitchView() {
        return orientationView;
    }

    public int getCurrentSeconds() {
        return position;
    }

    public int getTotalSeconds() {
        return total;
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
        playView.setText(playing ? "暂停" : "播放");
    }

    @Override
    public void setProgress(int position, int total) {
        this.position = position;
        this.total = total;
        seekBar.setMax(total);
        seekBar.setProgress(position);
        showTime();
    }

    private void showTime() {
        timeView.setText(ProgressController.TimeText.of(position) + " / " + ProgressController.TimeText.of(total));
    }

    @Override
    public void setSpeed(float speed) {
        speedView.setText(speed + "X");
    }

    @Override
    public void setMedia(MediaMeta mediaMeta) {
        String quality = MediaMeta.MEDIA_QUALITY_DESC.get(mediaMeta.getFormat());
        mediaView.setText(quality == null ? String.valueOf(mediaMeta.getFormat()) : quality);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        orientationView.setText(orientation == Configuration.ORIENTATION_LANDSCAPE ? "竖屏" : "全屏");
    }
}
