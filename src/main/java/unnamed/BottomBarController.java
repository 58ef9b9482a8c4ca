package unnamed;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.refact.webrtc.offline.OfflinePlayerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The replay player's bottom bar: play/pause, the progress (seconds) with its time, the slide page,
 * speed, episode select, the video switch (traffic saving) and the orientation and full-screen
 * switches. The presenter drives it through {@link PlayerControls.Callback}.
 */
public class BottomBarController implements PlayerControls.Callback, LiveBarView {
    public final Episode episode;
    public final int pageType;
    public final ViewGroup sideBarContainer;
    public final PlayerUiController ui;
    public final Consumer<Boolean> videoListener;
    public final LinearLayout barView;
    public final TextView playView;
    public final SeekBar seekBar;
    public final TextView progressView;
    public final TextView pageView;
    public final TextView speedView;
    public final TextView selectEpisodeView;
    public final TextView videoSwitchView;
    public final TextView orientationSwitchView;
    public final TextView fullScreenSwitchView;
    public final List<Integer> ticks = new ArrayList<>();
    public boolean videoOn = true;
    public boolean trafficSavingEnabled;
    public Consumer<Boolean> trafficSavingListener;
    private boolean tracking;

    public BottomBarController(Episode episode, int pageType, ViewGroup container, ViewGroup sideBarContainer,
                               PlayerUiController ui, View.OnClickListener speedClick,
                               Consumer<Boolean> videoListener) {
        this.episode = episode;
        this.pageType = pageType;
        this.sideBarContainer = sideBarContainer;
        this.ui = ui;
        this.videoListener = videoListener;
        barView = new LinearLayout(container.getContext());
        barView.setOrientation(LinearLayout.HORIZONTAL);
        barView.setGravity(Gravity.CENTER_VERTICAL);
        barView.setBackgroundColor(0x99000000);
        playView = button("播放", View.NO_ID);
        seekBar = new SeekBar(container.getContext());
        barView.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        progressView = button(ProgressController.TimeText.of(0) + " / " + ProgressController.TimeText.of(0), View.NO_ID);
        pageView = button("", View.NO_ID);
        speedView = button("1.0x", View.NO_ID);
        speedView.setOnClickListener(speedClick);
        selectEpisodeView = button("选集", View.NO_ID);
        selectEpisodeView.setVisibility(View.GONE);
        videoSwitchView = button("关闭视频", R.id.bottom_bar_video_switch);
        videoSwitchView.setOnClickListener(v -> {
            if (trafficSavingEnabled) {
                setTrafficSaving(!videoOn);
            } else {
                videoOn = !videoOn;
                updateVideoSwitch();
                videoListener.accept(!videoOn);
            }
        });
        orientationSwitchView = button("竖屏", R.id.bottom_bar_orientation_switch);
        orientationSwitchView.setOnClickListener(v -> ui.switchToPortrait());
        fullScreenSwitchView = button("全屏", R.id.bottom_bar_full_screen_switch);
        fullScreenSwitchView.setOnClickListener(v -> ui.switchToLandscape());
        container.addView(barView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        onOrientationChanged(ui.currentOrientation());
    }

    private TextView button(String text, int id) {
        TextView button = new TextView(barView.getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        int padding = DisplayUtils.dp2px(6);
        button.setPadding(padding, padding, padding, padding);
        barView.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** Play/pause and seeking go to the presenter. */
    public void bind(OfflinePlayerPresenter presenter, PlayerControls playerControls) {
        playView.setOnClickListener(v -> presenter.togglePlay());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    showSeekProgress(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                presenter.seekTo(seekBar.getProgress());
            }
        });
    }

    /** The video switch shows when the episode saves traffic; listener gets whether video is on. */
    public void setupTrafficSaving(boolean enabled, Consumer<Boolean> listener) {
        trafficSavingEnabled = enabled;
        trafficSavingListener = listener;
    }

    public boolean isTrafficSavingEnabled() {
        return trafficSavingEnabled;
    }

    public void setTrafficSaving(boolean enable) {
        videoOn = enable;
        updateVideoSwitch();
        if (trafficSavingListener != null) {
            trafficSavingListener.accept(enable);
        }
    }

    private void updateVideoSwitch() {
        videoSwitchView.setText(videoOn ? "关闭视频" : "打开视频");
    }

    public void setOnSelectEpisodeClick(Consumer<Void> listener) {
        selectEpisodeView.setVisibility(View.VISIBLE);
        selectEpisodeView.setOnClickListener(v -> listener.accept(null));
    }

    public int getMaxProgress() {
        return seekBar.getMax();
    }

    public int getCurrentProgress() {
        return seekBar.getProgress();
    }

    /** Shows a position being sought (seconds) before the seek is made. */
    public void showSeekProgress(int position, int max) {
        seekBar.setProgress(position);
        progressView.setText(ProgressController.TimeText.of(position) + " / " + ProgressController.TimeText.of(max));
    }

    public View findView(int id) {
        return barView.findViewById(id);
    }

    /** A side panel that is open closes on back. */
    public boolean handleBackPressed() {
        if (sideBarContainer.getVisibility() == View.VISIBLE && sideBarContainer.getChildCount() > 0) {
            sideBarContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void setPlaying(boolean playing) {
        playView.setText(playing ? "暂停" : "播放");
    }

    @Override
    public void setProgress(int positionSeconds, int durationSeconds) {
        if (tracking) {
            return;
        }
        seekBar.setMax(durationSeconds);
        showSeekProgress(positionSeconds, durationSeconds);
    }

    @Override
    public void setProgressTicks(List<Integer> seconds) {
        ticks.clear();
        ticks.addAll(seconds);
    }

    @Override
    public void setPage(int pageIndex, int totalPages) {
        pageView.setText(totalPages > 0 ? (pageIndex + 1) + "/" + totalPages : "");
    }

    @Override
    public void setSpeed(float speed) {
        speedView.setText(speed + "x");
    }

    @Override
    public void onOrientationChanged(int orientation) {
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        orientationSwitchView.setVisibility(landscape ? View.VISIBLE : View.GONE);
        fullScreenSwitchView.setVisibility(landscape ? View.GONE : View.VISIBLE);
        videoSwitchView.setVisibility(landscape ? View.VISIBLE : View.GONE);
    }
}
