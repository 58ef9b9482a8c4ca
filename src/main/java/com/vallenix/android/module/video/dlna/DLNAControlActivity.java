/*
 * Screen for remotely controlling media that is playing on a connected DLNA device. onCreate takes
 * the controller from the DlnaManager singleton and closes the screen if there is none.
 * setupControls then wires up the title-bar actions (back, disconnect, search again), an initial
 * position query, play/pause, volume steps and press-and-hold seek buttons. Results come back
 * through DlnaCallback methods, and every progress text change goes through updateProgress, which
 * runs showProgress on the UI thread. The mediaInfo parameter is shared state: its millisecond
 * duration is overwritten whenever the device reports a positive track duration.
 */
package com.vallenix.android.module.video.dlna;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.dlna.DeviceInfo;
import com.vallenix.android.dlna.MediaInfo;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;

import unnamed.ActivityTransitions;
import unnamed.DlnaCallback;
import unnamed.DlnaController;
import unnamed.DlnaManager;
import unnamed.DlnaPage;
import unnamed.EventLogger;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.WindowUtils;
import unnamed.ToastUtils;
import unnamed.ViewHelper;

/**
 * 控制设备
 */

public class DLNAControlActivity extends BaseActivity implements DlnaPage {
    /**
     * Text showing elapsed and total time; it is made visible on each seek press and hidden later
     * by hideProgressMessageTask.
     */
    @BindView
    TextView progressMessageView;
    @BindView
    TitleBar titleBar;

    /**
     * Media being cast, taken from the route request; setupControls reads it without a null check,
     * so the route must supply it.
     */
    @RequestParam
    MediaInfo mediaInfo;

    /**
     * Set in onCreate; setupControls only runs when it is non-null, so the handlers it installs
     * use it without checks.
     */
    private DlnaController controller;

    /**
     * Hides the progress text; it is posted two seconds after a seek press ends and removed on the
     * next press, so an earlier timer cannot hide the text during a new press.
     */
    private final Runnable hideProgressMessageTask = () -> progressMessageView.setVisibility(View.INVISIBLE);

    /**
     * Fully transparent ARGB value, so the immersive status bar shows the content behind it.
     */
    @ColorInt
    private static final int COLOR_NO_BORDER = 0x00000000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.setImmersive(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), COLOR_NO_BORDER);
        WindowUtils.setLightStatusBar(getWindow());

        // With no connected device there is nothing to control, so the user gets a toast, the
        // screen closes, and the early return keeps setupControls from using a null controller.
        controller = DlnaManager.getInstance().getController();
        if (controller == null) {
            ToastUtils.show("设备已经断开");
            finish();
            return;
        }

        setupControls();

        EventLogger.log(10013266L);
    }

    private void setupControls() {
        final ViewHelper binder = new ViewHelper(findViewById(R.id.content_container));

        final DeviceInfo deviceInfo = controller.getDeviceInfo();
        binder.setText(R.id.media_title, (CharSequence) mediaInfo.getMediaName());
        titleBar.setTitle(deviceInfo.getName());
        // Back reports RESULT_OK to the caller and returns true to mark the click as handled.
        titleBar.setListener(new TitleBar.Callback() {
            @Override
            public boolean onBackClick() {
                setResult(RESULT_OK);
                finish();
                EventLogger.log(10013272L);
                return true;
            }

            @Override
            public void onRightClick() {
                // Stop is sent with an empty callback before disconnecting, so the screen closes
                // without waiting for the device to answer.
                controller.stop(new DlnaCallback() {});
                DlnaManager.getInstance().disconnect(controller);
                finish();
                EventLogger.log(10013273L);
            }

            @Override
            public void onRightSecondClick() {
                super.onRightSecondClick();
                // Reopens device search with the same media; with FLAG_ACTIVITY_CLEAR_TOP, if the
                // search screen is already in the task, the activities above it, this one
                // included, are finished.
                RouteRequest route = new RouteRequest.Builder()
                        .uri("/video/dlna/searching")
                        .param("mediaInfo", mediaInfo)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .build();
                Router.getInstance().open(DLNAControlActivity.this, route);

            }
        });

        // The first progress display uses wall-clock time since the controller's play start. For
        // example, a start 95,000 ms ago with a 600,000 ms media duration gives updateProgress(95,
        // 600), which shows "01:35 / 10:00".
        controller.getPositionInfo(new DlnaCallback() {
            @Override
            public void onSuccess(ActionInvocation invocation) {
                updateProgress((System.currentTimeMillis() - controller.getPlayStartTime()) / 1000, mediaInfo.getDuration() / 1000);
            }

            @Override
            public void onResult(ActionInvocation invocation, Object value) {
                PositionInfo positionInfo = (PositionInfo) value;
                // An empty report or a zero or negative track duration changes nothing, and
                // updateProgress would reject it anyway.
                if (positionInfo == null || positionInfo.getTrackDurationSeconds() <= 0) {
                    return;
                }
                mediaInfo.setDuration(positionInfo.getTrackDurationSeconds() * 1000);
                // Only the duration comes from the device here; elapsed time is still estimated
                // from the play start time.
                updateProgress((System.currentTimeMillis() - controller.getPlayStartTime()) / 1000, positionInfo.getTrackDurationSeconds());
            }
        });

        binder.setOnClickListener(R.id.play, v -> onPlayClick(v))
                .setOnClickListener(R.id.volume_down, v -> onVolumeDownClick(v))
                .setOnClickListener(R.id.volume_up, v -> onVolumeUpClick(v))
        ;

        ((ImageView) binder.getView(R.id.play)).setImageResource(controller.isPlaying() ? R.drawable.video_control_pause_selector : R.drawable.video_control_play_selector);

        View playForward = binder.getView(R.id.play_forward);
        // The direction passed in (+1 forward, -1 backward) sets the sign of every seek from that
        // button.
        setSeekTouchListener(controller, playForward, 1);
        View playBackwards = binder.getView(R.id.play_backward);
        setSeekTouchListener(controller, playBackwards, -1);
    }

    /**
     * Toggles playback. The icon and selected state change only in onSuccess, so a request that
     * fails leaves the button as it was, and selected is true while paused.
     */
    private void onPlayClick(View view) {
        ImageView imageView = (ImageView) view;
        if (controller.isPlaying()) {
            controller.pause(new DlnaCallback() {
                @Override
                public void onSuccess(ActionInvocation invocation) {
                    imageView.setImageResource(R.drawable.video_control_play_selector);
                    view.setSelected(true);
                }
            });
        } else {
            controller.play(new DlnaCallback() {
                @Override
                public void onSuccess(ActionInvocation invocation) {
                    imageView.setImageResource(R.drawable.video_control_pause_selector);
                    view.setSelected(false);
                }
            });
        }
        EventLogger.log(10013271L);
    }

    /**
     * Reads the current volume and writes it back one lower; the write is nested in onResult so it
     * uses the value just read, and the result must be an Integer for the cast.
     */
    private void onVolumeDownClick(View view) {
        controller.getVolume(new DlnaCallback() {
            @Override
            public void onResult(ActionInvocation invocation, Object value) {
                int volume = (int) value;
                controller.setVolume(volume - 1, new DlnaCallback() {});
            }
        });
        EventLogger.log(10013268L);
    }

    /**
     * Same read-then-write as volume down, but one step higher.
     */
    private void onVolumeUpClick(View view) {
        controller.getVolume(new DlnaCallback() {
            @Override
            public void onResult(ActionInvocation invocation, Object value) {
                int volume = (int) value;
                controller.setVolume(volume + 1, new DlnaCallback() {});
            }
        });

        EventLogger.log(10013267L);
    }

    /**
     * 设置按住拖动进度
     */
    private void setSeekTouchListener(DlnaController control, View seekView, int direction) {
        seekView.setOnTouchListener(new View.OnTouchListener() {
            final DLNAControlActivity activity = DLNAControlActivity.this;
            // Steps counted during the current press; reset on release so each press starts from
            // zero.
            long accumulatedSeek = 0;
            final DlnaController controller;
            private final long minSeekStep = 10;
            // Runs first on ACTION_DOWN and then reposts itself until ACTION_UP or ACTION_CANCEL
            // removes it.
            private Runnable hideProgressTask = new Runnable() {
                @Override
                public void run() {
                    accumulatedSeek += direction;
                    seekView.postDelayed(hideProgressTask, 1300L);
                }
            };

            {
                controller = control;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Cancels any pending hide left from an earlier press before showing the
                        // text again.
                        activity.progressMessageView.removeCallbacks(activity.hideProgressMessageTask);
                        activity.progressMessageView.setVisibility(View.VISIBLE);
                        seekView.post(hideProgressTask);
                        EventLogger.log(direction > 0 ? 10013269L : 10013270L);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Stops the repeating step task before reading accumulatedSeek, so the
                        // count cannot change during the calculation.
                        seekView.removeCallbacks(hideProgressTask);
                        // Magnitude is at least minSeekStep and the sign follows direction: a
                        // short backward tap gives abs(-1)=1, max(1,10)=10, times -1 = -10 s.
                        final long seekSeconds = (long) (Math.max(Math.abs(accumulatedSeek), minSeekStep) * Math.signum(direction * 1.0f));
                        accumulatedSeek = 0;
                        // The target is relative to the device's current elapsed position, so the
                        // position is read first.
                        controller.getPositionInfo(new DlnaCallback() {
                            @Override
                            public void onResult(ActionInvocation invocation, Object value) {
                                PositionInfo positionInfo = (PositionInfo) value;
                                if (positionInfo == null || positionInfo.getTrackDurationSeconds() <= 0) {
                                    return;
                                }
                                // Clamps the target to the track: elapsed 5 s with -10 gives
                                // max(0,-5)=0, and elapsed 595 s with +10 on a 600 s track gives
                                // 600.
                                long seekTo = Math.max(0, Math.min(positionInfo.getTrackElapsedSeconds() + seekSeconds, positionInfo.getTrackDurationSeconds()));

                                mediaInfo.setDuration(positionInfo.getTrackDurationSeconds() * 1000);
                                // The progress text is updated only after the device confirms the
                                // seek, and it shows the target position.
                                controller.seek(seekTo, new DlnaCallback() {
                                    @Override
                                    public void onSuccess(ActionInvocation invocation) {
                                        updateProgress(seekTo, positionInfo.getTrackDurationSeconds());
                                    }
                                });
                            }
                        });
                        // The text is hidden two seconds after release, whether or not the seek
                        // succeeds.
                        activity.progressMessageView.postDelayed(activity.hideProgressMessageTask, TimeUnit.SECONDS.toMillis(2));
                        break;
                    }
                }
                // Consuming every touch event means the seek views never receive normal click
                // handling.
                return true;
            }

            private void hideProgress() {
                activity.progressMessageView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Ignores non-positive totals, so an unknown duration never shows as "/ 00:00"; it posts to
     * the UI thread so device callbacks can call it.
     */
    private void updateProgress(long seconds, long totalSeconds) {
        if (totalSeconds <= 0) {
            return;
        }
        runOnUiThread(() -> showProgress(seconds, totalSeconds));
    }

    /**
     * Elapsed time is clamped to [0, total] and shown in colour, followed by the plain total.
     */
    private void showProgress(long seconds, long totalSeconds) {
        SpannableStringBuilder ssb = new SpanUtils()
                .append(formatTime(Math.min(Math.max(0, seconds), totalSeconds)))
                .setForegroundColor(0xff578aff)
                .append(" / ")
                .append(formatTime(totalSeconds))
                .create();
        progressMessageView.setText(ssb);

    }

    /**
     * Minutes are not wrapped into hours: 3725 s gives "62:05". The fixed locale keeps the digit
     * format independent of the device settings.
     */
    private static String formatTime(long seconds) {
        int minutes = (int) (seconds / 60);
        int secondsInTime = (int) (seconds % 60);
        return String.format(Locale.CHINESE, "%02d:%02d", minutes, secondsInTime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_dlna_control_activity;
    }


    /**
     * Every exit path, including the early one in onCreate, passes through here, so
     * ActivityTransitions.onFinish runs each time the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.onFinish(this);
    }
}
