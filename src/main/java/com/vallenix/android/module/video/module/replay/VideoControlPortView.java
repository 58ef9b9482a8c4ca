/*
 * Portrait overlay for replay playback. It shows a top bar (back, favorite, cast, speed) and a
 * bottom bar (play, seek bar, time, full screen) over a gesture area, and turns taps into calls on
 * the shared presenter. The base class pushes player state in through the set methods, and this
 * class only repaints its views. The click handlers read and write presenter fields such as
 * favorite, playing and ratioIndex. Views must be bound in initView before any setter or listener
 * runs, because each one reaches a bound field. The auto-hide timer from the base class is paused
 * while the user drags the seek bar.
 */
package com.vallenix.android.module.video.module.replay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.MediaMeta;

import java.util.List;

import unnamed.R;

class VideoControlPortView extends VideoControlView {

    // <!-- port bar -->
    @BindView
    ViewGroup topBar;
    @BindView
    View backView;
    @BindView
    ImageView favoriteView;
    @BindView
    ImageView livecastView;
    @BindView
    TextView speedView;

    @BindView
    ViewGroup bottomBar;
    @BindView
    ImageView playView;
    @BindView
    SeekBar progressSeekBar;
    @BindView
    TextView progressTimeView;
    @BindView
    View fullScreenView;

    @BindView
    View gestureView;

    public VideoControlPortView(Context context) {
        super(context);
    }

    public VideoControlPortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControlPortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the star when favorites are disabled; otherwise it picks the filled or outline
     * drawable from selected.
     */
    @Override
    protected void setFavorite(boolean enable, boolean selected) {
        if (enable) {
            favoriteView.setVisibility(VISIBLE);
            favoriteView.setImageResource(selected ? R.drawable.video_rotate_favorite_circle_ok : R.drawable.video_rotate_favorite_circle);
        } else {
            favoriteView.setVisibility(GONE);
        }
    }

    @Override
    protected void setSpeed(float speed) {
        // The float is formatted through %s, so 1.5f shows as "1.5x" and a speed of 1 shows as
        // "1.0x".
        speedView.setText(String.format("%sx", speed));
    }

    @Override
    protected void setPlaying(boolean playing) {
        playView.setSelected(playing);
    }

    @Override
    protected void setProgress(int duration, int progress, int buffer) {
        // Max is set before progress so the SeekBar does not clamp progress against the old
        // maximum. All three values share one unit, and the time text treats that unit as
        // milliseconds.
        progressSeekBar.setMax(duration);
        progressSeekBar.setProgress(progress);
        progressSeekBar.setSecondaryProgress(buffer);
        progressTimeView.setText(formatProgress(progress, duration));
    }

    /**
     * The portrait bar has no separate duration or playlist display, so these state pushes are
     * ignored here.
     */
    @Override
    protected void setDuration(int duration, int progress) {
        // do nothing
    }

    @Override
    protected void setMediaList(List<MediaMeta> medias, int currentIndex) {
        // do nothing
    }

    @Override
    protected void setLiveCast(boolean enable) {
        // 不需要实现
    }

    @Override
    protected void showControls() {
        // Keeps controlsShown in step with the bars so toggleControls in the base class picks the
        // right branch.
        controlsShown = true;
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
    }

    @Override
    protected void hideControls() {
        controlsShown = false;
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    @Override
    protected View getGestureView() {
        return gestureView;
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // Inflating into this view must come before bind, because the bound fields are looked up
        // in the inflated bar layout. Listeners are set after bind for the same reason.
        inflater.inflate(R.layout.replays_port_bar_view, this, true);
        ButterKnife.bind(this);

        backView.setOnClickListener(this::onBackClick);
        favoriteView.setOnClickListener(this::onFavoriteClick);
        livecastView.setOnClickListener(this::onLivecastClick);
        speedView.setOnClickListener(this::onSpeedClick);
        playView.setOnClickListener(this::onPlayClick);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. Programmatic updates from setProgress also fire
                // this callback and would otherwise seek to the position just reported.
                if (fromUser) {
                    presenter.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the auto-hide while the user drags so the bars stay up; release restarts
                // the full five second delay.
                cancelHideTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                resetHideTimer();
            }
        });
        fullScreenView.setOnClickListener(this::onFullScreenClick);
    }

    private void onBackClick(View view) {
        presenter.goBack();
    }

    private void onFavoriteClick(View view) {
        // Shows the inverted state before toggling, reading presenter.favorite while it still
        // holds the old value, so the icon changes at once.
        setFavorite(presenter.favoriteEnabled, !presenter.favorite);
        presenter.toggleFavorite();
    }

    private void onLivecastClick(View view) {
        presenter.castScreen();
    }

    private void onSpeedClick(View view) {
        // Cycles through speeds and wraps to the first entry. With five speeds, index 4 becomes 5,
        // wraps to 0, and playback returns to 1x.
        presenter.ratioIndex++;
        if (presenter.ratioIndex >= speeds.length)
            presenter.ratioIndex = 0;
        float speed = speeds[presenter.ratioIndex];
        setSpeed(speed);
        presenter.setPlaybackSpeed(speed);
    }

    private void onPlayClick(View view) {
        // Picks the action from the presenter's playing flag. The play icon itself changes only
        // when setPlaying is pushed back.
        if (presenter.playing) {
            presenter.pause();
        } else {
            presenter.play();
        }
    }

    private void onFullScreenClick(View view) {
        presenter.requestLandscape();
    }
}
