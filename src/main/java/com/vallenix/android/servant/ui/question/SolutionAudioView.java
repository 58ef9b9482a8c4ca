/*
 * Plays a solution's audio through a shared MediaPlayerControl and shows its progress, buffer and
 * times. Button and seek events from AudioPlayerView go to the control. The control reports
 * playback changes through listener, which starts or stops updateTimeTask to redraw the position
 * every UPDATE_INTERVAL ms. render must run before setMediaPlayControl so that url is set, and
 * play is allowed only when the delegate's checkState returns true.
 */
package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.ITextResizable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.sikao.MediaAccessory;
import com.vallenix.android.servant.service.MediaPlayService;
import com.vallenix.android.servant.service.MediaPlayerControl;
import com.vallenix.android.servant.ui.AudioPlayerView;
import com.vallenix.android.uni.ui.UniUbbView;
import unnamed.NetworkUtils;

public class SolutionAudioView extends FbLinearLayout implements ITextResizable {

    public static interface SolutionAudioViewDelegate {
        public boolean checkState();
    }
    
    /**
     * Delay in milliseconds between progress refreshes while audio plays.
     */
    private static final int UPDATE_INTERVAL = 100;
    
    private static final String TIME_FORMAT = "%02d:%02d";

    @ViewId(R.id.audio_player)
    private AudioPlayerView audioPlayerView;

    @ViewId(R.id.text_current)
    private TextView currentView;

    @ViewId(R.id.text_total)
    private TextView totalView;
    
    @ViewId(R.id.ubb_title)
    private UniUbbView titleView;

    private SolutionAudioViewDelegate delegate;

    private MediaPlayerControl control;

    private String url;

    private Handler handler = new Handler();

    /**
     * Reposts itself on each run, so it repeats every 100 ms until clearMessages removes it; it
     * needs control to be non-null.
     */
    private Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            int position = control.getCurrentPosition();
            handler.postDelayed(this, UPDATE_INTERVAL);
            renderDuration(control.getDuration());
            renderCurrentPosition(position);
        }
    };

    public SolutionAudioView(Context context) {
        super(context);
    }

    public SolutionAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDelegate(SolutionAudioViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_solution_audio, this, true);
        Injector.inject(this, this);
        // Seeking stays off until the control reports this url prepared.
        audioPlayerView.renderDragable(false);
        audioPlayerView.setDelegate(new AudioPlayerView.AudioPlayerViewDelegate() {
            @Override
            public void mediaPlay() {
                // The delegate must be set before the play button is used; when checkState fails,
                // the button is put back to paused.
                if (delegate.checkState()) {
                    doPlay();
                } else {
                    audioPlayerView.renderPlayOrPause(false);
                }
            }
            
            @Override
            public void mediaPause() {
                audioPlayerView.renderPlayOrPause(false);
                control.pause();
            }
            
            @Override
            public void seekTo(float percentage, boolean complete) {
                int duration = control.getDuration();
                // Pulls the fraction just below its value, and values at or below 0.0001 become 0.
                // Example: 1.0 on a 60000 ms track seeks to just under 60000 ms rather than the
                // very end.
                percentage = percentage > 0.0001f ? percentage - 0.0001f : 0;
                int million = (int) (duration * percentage);
                renderCurrentPosition(million);
                
                // While dragging only the time text updates and onSeeking stops polling, so the
                // poller cannot overwrite the dragged position; the control seeks only when the
                // drag completes.
                if (complete) {
                    control.seekTo(million);
                } else {
                    listener.onSeeking();
                }
            }
        });
    }

    /**
     * Shows the pause state, prepares url if the control is not already on it, registers listener
     * and starts playback.
     */
    public void doPlay() {
        audioPlayerView.renderPlayOrPause(true);
        tryToPrepareUrl(url);
        control.setMediaPlayerStateChangedListener(listener);
        control.start();
    }

    /**
     * Stores the url for later preparing; the title row is hidden when the accessory has no
     * description.
     */
    public void render(int courseId, MediaAccessory accessory) {
        this.url = accessory.getUrl();
        if (TextUtils.isEmpty(accessory.getDesc())) {
            titleView.setVisibility(GONE);
        } else {
            titleView.render(courseId, accessory.getDesc());
            titleView.setVisibility(VISIBLE);
        }
    }

    public void setMediaPlayControl(MediaPlayerControl control) {
        this.control = control;
        // Status is drawn only when the control is already handling this url, so a freshly bound
        // view keeps its blank state.
        if (control != null) {
            if (control.isHandling(url)) {
                renderInitStatus();
            }
        }
    }
    
    /**
     * Redraws the status from the control, which must already be set.
     */
    public void onRollIn() {
        L.d(this, "on roll in");
        renderInitStatus();
    }

    /**
     * Does nothing without a url or control. Preparing runs only if the control is not on this url
     * yet, and a progress above 0 is then used as the start position.
     */
    private void tryToPrepareUrl(String url) {
        if (url == null || control == null) {
            return;
        }
        renderInitStatus();
        control.setMediaPlayerStateChangedListener(listener);
        if (!control.isHandling(url)) {
            control.prepare(url);
            int progress = audioPlayerView.getProgress();
            if (progress > 0) {
                control.seekTo(progress);
            }
        }
    }
    
    private void renderInitStatus() {
        // A prepared track shows its duration, position and buffer and allows dragging; otherwise
        // only the buffer is cleared to 0.
        boolean renderDragable = control.isPrepared(url);
        audioPlayerView.renderDragable(renderDragable);
        if (renderDragable) {
            renderDuration(control.getDuration());
            renderCurrentPosition(control.getCurrentPosition());
            renderBuffer(control.getBufferPercentage());
        } else {
            renderBuffer(0);
        }
    }

    /**
     * Bridges player events to the view. onStart and onPrepared begin polling, onStart only for a
     * prepared track. Pause, error and seeking stop polling, and completion also resets position
     * and buffer to 0.
     */
    private MediaPlayService.OnMediaPlayerStateChangedListener listener = new MediaPlayService.OnMediaPlayerStateChangedListener() {
        @Override
        public void onPause() {
            audioPlayerView.renderPlayOrPause(false);
            clearMessages();
        }

        @Override
        public void onStart(boolean prepared) {
            audioPlayerView.renderPlayOrPause(true);
            clearMessages();
            if (prepared) {
                startMessages();
            }
        }

        @Override
        public void onError() {
            if (NetworkUtils.isNetworkAvailable()) {
                L.e(SolutionAudioView.this, "audio error");
                UIUtils.toast(getContext(), "音频出错啦");
            } else {
                UIUtils.toast(getContext(), R.string.network_not_available);
            }
            // Reuses onPause to reset the button and stop polling after the toast.
            onPause();
        }

        @Override
        public void onPrepared(int position) {
            audioPlayerView.renderDragable(true);
            renderDuration(control.getDuration());
            renderCurrentPosition(position);
            startMessages();
        }

        @Override
        public void onSeeking() {
            clearMessages();
        }
        
        @Override
        public void onSeekComplete(int position) {
            // Polling resumes after a seek completes; the position argument is not used here.
            startMessages();
        }

        @Override
        public void onComplete() {
            onPause();
            renderCurrentPosition(0);
            renderBuffer(0);
        }

        @Override
        public void onBufferUpdate(int percent) {
            renderBuffer(percent);
        }
        
        private void clearMessages() {
            handler.removeCallbacks(updateTimeTask);
        }

        private void startMessages() {
            handler.postDelayed(updateTimeTask, UPDATE_INTERVAL);
        }
    };
    
    /**
     * Converts a buffer percent to milliseconds of the current duration. Example: 25 on a 200000
     * ms track draws the second progress at 50000.
     */
    public void renderBuffer(int percent) {
        int duration = control.getDuration();
        int million = duration * percent / 100;
        audioPlayerView.renderSecondProgress(million);
    }

    public void renderCurrentPosition(int position) {
        audioPlayerView.renderProgress(position, false);
        currentView.setText(formatTime(position));
    }

    public void renderDuration(int duration) {
        audioPlayerView.renderMax(duration);
        totalView.setText(formatTime(duration));
    }

    /**
     * Negative input shows 00:00, and minutes are not wrapped into hours. Example: 125000 ms gives
     * 125 s, shown as "02:05", and 3700000 ms shows "61:40".
     */
    private String formatTime(int millionSeconds) {
        millionSeconds = millionSeconds < 0 ? 0 : millionSeconds;
        int totalSeconds = millionSeconds / 1000;
        int min = totalSeconds / 60;
        int sec = totalSeconds % 60;
        return String.format(TIME_FORMAT, min, sec);
    }
    
    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(currentView, R.color.text_question_desc);
        getThemePlugin().applyTextColor(totalView, R.color.text_solution_audio_duration);
        getThemePlugin().applyTextColor(this, R.id.text_sep, R.color.text_question_desc);
    }

    @Override
    public void adjustFontSize(int size) {
        titleView.adjustFontSize(size);
    }
}
