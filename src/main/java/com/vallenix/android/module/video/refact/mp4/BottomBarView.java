/*
 * Builds the MP4 player's bottom control bar from a layout and forwards play, speed, seek, quality
 * and orientation taps to a presenter and to the player callback. It also moves the bar between
 * the portrait and landscape containers. The presenter and the player push state back through
 * setPlaying, setProgress, setSpeed, setQuality and onOrientationChanged. setPresenter must run
 * before the user touches the bar, because the click and seek listeners call the presenter field
 * directly. The seek listener and setProgress share isTrackingTouch, so player updates do not move
 * the thumb while it is being dragged.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.module.video.refact.webrtc.offline.OfflineBottomBar;

import java.util.List;

import unnamed.EventLogger;
import unnamed.BottomBarContract;
import unnamed.OrientationViews;
import unnamed.PlayerView;
import unnamed.PlayerViews;
import unnamed.R;
import unnamed.Views;

public class BottomBarView implements PlayerView, BottomBarContract.View {
    private ViewGroup portContainer;
    private ViewGroup landContainer;

    public BottomBarView(Activity activity, PlayerPresenter.Callback callback, ViewGroup portContainer, ViewGroup landContainer, Runnable qualityAction) {

        this.portContainer = portContainer;
        this.landContainer = landContainer;
        this.qualityAction = qualityAction;
        // The bar is inflated with no parent and is not attached here; it first appears on screen
        // when onOrientationChanged adds it to a container.
        this.barView = Views.inflate(portContainer.getContext(), R.layout.video_mp4_bottom_bar, null);
        // Fills the @BindView fields through BottomBarView_ViewBinding; it must come before the
        // listener setup below, which uses those fields.
        ButterKnife.bind(this, barView);
        playView.setOnClickListener(this::onPlayClicked);

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Both values are captured only when a touch starts, not on each move.
            private long lastSeekTime;
            private long lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // 开始拖动300ms后才跟随进度seek
                    if (System.currentTimeMillis() - lastSeekTime > 300) {
                        callback.onSeek(seekBar.getMax(), progress, progress - lastProgress >= 0);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this is true, setProgress leaves the seek bar alone, so playback ticks
                // cannot pull the thumb away from the finger.
                isTrackingTouch = true;
                lastSeekTime = System.currentTimeMillis();
                lastProgress = seekBar.getProgress();
                presenter.onSeekStarted();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = false;
                // The presenter gets the final position first, then the callback is told the seek
                // finished, then the presenter learns the drag stopped.
                presenter.onSeekTo(seekBar.getProgress());
                callback.onSeekFinished();
                presenter.onSeekStopped();
            }
        });

        speedView.setOnClickListener(this::onSpeedClicked);
        qualityView.setOnClickListener(view -> onQualityClicked(qualityAction, view));
        orientationView.setOnClickListener(view -> onOrientationClicked(callback, view));
    }

    @BindView
    ImageView playView;
    @BindView
    SeekBar progressSeekBar;
    @BindView
    TextView progressTextView;
    @BindView
    TextView speedView;
    @BindView
    TextView qualityView;
    @BindView
    ImageView orientationView;
    private View barView;
    private BottomBarContract.Presenter presenter;
    private boolean isTrackingTouch;
    Runnable qualityAction;

    private void onPlayClicked(View view) {
        presenter.onPlayClicked();
    }

    private void onSpeedClicked(View view) {
        // The next speed is chosen by SpeedSwitcher from the presenter's own list of speed
        // options.
        presenter.onSpeedSelected(OfflineBottomBar.SpeedSwitcher.next(presenter.getSpeedOptions()));
    }

    private static void onQualityClicked(Runnable qualityAction, View view) {
        // The event is logged on every tap, even when there is no quality action to run.
        EventLogger.onEvent(40011725L);
        if (qualityAction != null) {
            qualityAction.run();
        }
    }

    private static void onOrientationClicked(PlayerPresenter.Callback callback, View view) {
        // Toggles based on the orientation the callback reports, not on the icon's state.
        if (Views.isLandscape(callback.getOrientation())) {
            callback.setPortrait();
        } else {
            callback.setLandscape();
        }
    }

    public void setPresenter(BottomBarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setQuality(List<MediaMeta> mediaMetas, int quality) {
        // Only the quality key is used to look up the label text; the mediaMetas list is ignored
        // here.
        qualityView.setText(MediaMeta.MEDIA_QUALITY_DESC.get(quality));
    }

    public void setVisible(boolean visible) {
        Views.setVisible(barView, visible);
    }

    public boolean isVisible() {
        return Views.isVisible(barView);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        PlayerViews.Updater.setPlaying(playView, isPlaying);
    }

    @Override
    public void setProgress(int progress, int max) {
        // During a drag only the text is refreshed; the seek bar's max and progress stay as the
        // user set them.
        if (!isTrackingTouch) {
            progressSeekBar.setMax(max);
            progressSeekBar.setProgress(progress);
        }
        PlayerViews.Updater.setProgress(progressTextView, progress, max);
    }

    @Override
    public void setSpeed(float speed) {
        PlayerViews.Updater.setSpeed(speedView, speed);
    }

    public void updateOrientationIcon(int orientation) {
        OrientationViews.Updater.setOrientationIcon(orientationView, Views.isLandscape(orientation));
    }

    @Override
    public void onOrientationChanged(int orientation) {
        boolean isLandscape = Views.isLandscape(orientation);
        updateOrientationIcon(orientation);

        // The quality button is shown only in landscape.
        Views.setVisible(qualityView, isLandscape);

        // A view can have only one parent, so the bar is detached first; adding it while still
        // attached would throw.
        if (barView.getParent() != null) {
            ((ViewGroup) barView.getParent()).removeView(barView);
        }
        if (isLandscape) {
            Views.addView(landContainer, barView);
        } else {
            Views.addView(portContainer, barView);
        }
    }
}
