/*
 * Shared base for replay control overlays. It holds the presenter that subclasses call, the list
 * of playback speeds, and an auto-hide timer that hides the controls five seconds after the last
 * reset. Subclasses supply the view-specific setters, showControls, hideControls and the gesture
 * view, and the base wires that view to a GestureHelper during init. controlsShown starts true,
 * and subclasses must update it in showControls and hideControls for toggleControls to alternate
 * correctly.
 */
package com.vallenix.android.module.video.module.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.List;

import unnamed.GestureHelper;

/**
 * Video Controller 控制器
 *
 */

abstract class VideoControlView extends FbLinearLayout {

    /**
     * Playback rates the speed button steps through in order. presenter.ratioIndex indexes into
     * this array, so its length bounds that index.
     */
    public static float[] speeds = new float[] { 1, 1.2f, 1.5f, 1.7f, 2 };
    protected ReplaysActivity.PlayerPresenter presenter;

    protected Handler handler;
    protected boolean controlsShown = true;

    GestureHelper gestureHelper;

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context) {
        this(context, null);
    }

    protected void init() {
        // Created with no explicit Looper, so it binds to the looper of the thread running init,
        // and hideControls runs there. Message 1001 is the only one acted on.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if(message.what == 1001) {
                    // auto hide controls
                    hideControls();
                }
                return true;
            }
        });
        gestureHelper = new GestureHelper(getGestureView());
        gestureHelper.attach();
        // Starts the first countdown, so controls that start out shown hide after five seconds
        // without any input.
        resetHideTimer();
    }

    public void setGestureListener(GestureHelper.Listener listener) {
        gestureHelper.setListener(listener);
    }

    public void setPresenter(ReplaysActivity.PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    protected String formatProgress(int pg, int duration) {
        return formatTime(pg) + "/" + formatTime(duration);
    }

    /**
     * Treats time as milliseconds and drops the remainder: 125999 becomes 125 seconds, giving
     * "02:05". Minutes are not wrapped, so 6000 seconds prints "100:00".
     */
    protected String formatTime(int time) {
        time = time / 1000;
        int min = time / 60;
        int sec = time % 60;
        return String.format("%02d:%02d", min, sec);
    }

    public void resetHideTimer() {
        // Removing first keeps at most one pending hide message. Each call therefore restarts the
        // full 5000 ms delay rather than adding a second timer.
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 5000);
    }

    public void cancelHideTimer() {
        handler.removeMessages(1001);
    }

    public void toggleControls() {
        if (controlsShown) {
            hideControls();
        } else {
            showControls();
        }
    }

    protected abstract void setSpeed(float speed);

    protected abstract void setDuration(int duration, int currentIndex);

    protected abstract void setProgress(int duration, int progress, int buffer);

    protected abstract void setMediaList(List<MediaMeta> medias, int currentIndex);

    protected abstract void setPlaying(boolean playing);

    protected abstract void setFavorite(boolean enable, boolean selected);

    protected abstract void setLiveCast(boolean enable);

    protected abstract void showControls();

    protected abstract void hideControls();

    protected abstract View getGestureView();
}
