/*
 * Runs a bound Android service that owns one MediaPlayer and plays audio from a URL, keeping a
 * current state (what the player is in) and a target state (what the client last asked for) so
 * that start and seekTo calls made before preparation are held and applied later. A client binds
 * through MediaPlayBinder, registers a listener, calls prepare(url), then start, pause or seekTo;
 * the player's callbacks move the state along and forward events to the listener. Only one seek is
 * issued to the player at a time, and later requests wait in toSeek until onSeekComplete. The
 * position shown to clients is lastValidPos, which moves forward only in small steps, and the
 * player is set to loop, so completion is detected in onSeekComplete or, when streaming, by
 * polling in getCurrentPosition.
 */
package com.vallenix.android.servant.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.vallenix.android.common.data.PhoneInfo;
import com.vallenix.android.common.util.L;

import java.io.IOException;

public class MediaPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener, MediaPlayerControl {

    /**
     * Receives playback events; onPrepared gets the position the UI should show (a pending seek or
     * 0), and onStart gets whether the player was actually started or only asked to start later.
     */
    public static interface OnMediaPlayerStateChangedListener {
        public void onComplete();
        public void onBufferUpdate(int bufferPercent);
        public void onError();
        public void onPause();
        public void onStart(boolean playing);
        public void onSeeking();
        public void onSeekComplete(int pos);
        public void onPrepared(int pos);
    }

    private static enum Status {
        STATE_ERROR,
        STATE_IDLE,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED,
    }

    /**
     * Milliseconds. This is the largest forward jump in the player position that is accepted in
     * one step, and also the window before the end in which an unrequested seek completion counts
     * as the track finishing.
     */
    private final int ALLOWED_POS_DELTA = 10000;

    public class MediaPlayBinder extends Binder {
        public MediaPlayService getService() {
            return MediaPlayService.this;
        }
    }

    private final MediaPlayBinder binder = new MediaPlayBinder();

    private MediaPlayer player = null;

    private OnMediaPlayerStateChangedListener listener;

    /**
     * currentState follows the real player, while targetState records intent, so PREPARED with a
     * target of PLAYING means start() must still be called.
     */
    private Status currentState = Status.STATE_IDLE;
    private Status targetState = Status.STATE_IDLE;

    private String url;
    private int bufferSize = 0;

    /**
     * Stays -1 until getDuration reads a positive value from a prepared player and caches it.
     */
    private int duration = -1;

    /**
     * seeking is the target of the seek the player is running now, or -1 if none; toSeek is a
     * request waiting for preparation or for that seek to finish, or -1.
     */
    private int seeking = -1;
    private int toSeek = -1;
    private int lastValidPos = 0;

    public MediaPlayService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public boolean isLibsReady() {
        return true;
    }

    /**
     * url must not be null, because equals is called on it; true also while preparing, so prepare
     * will not restart a load that is in progress.
     */
    public boolean isHandling(String url) {
        return url.equals(this.url) && isInPlaybackOrPreparingState();
    }

    public boolean isPrepared(String url) {
        return url.equals(this.url) && isInPlaybackState();
    }

    /**
     * Passing the same URL while it is preparing or loaded does nothing; any other call clears all
     * tracking through initPlayer, so a previously deferred seek or start is dropped before the
     * new load begins.
     */
    public void prepare(String url) {
        if (isHandling(url)) {
            L.d(this, "already prepare " + url);
            return;
        }

        this.url = url;
        initPlayer();

        currentState = Status.STATE_PREPARING;
        try {
            L.d(this, "setDataSource & prepareAsync " + url);
            // For example, ".../a.mp3" becomes ".../a.m3u8" when streaming; every ".mp3" in the
            // URL is replaced.
            String dataSource = useStreaming() ? url.replace(".mp3", ".m3u8") : url;
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (IOException e) {
            L.d(this, "IOException in prepareAsync");
            currentState = Status.STATE_ERROR;
            targetState = Status.STATE_ERROR;
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    public void onDestroy() {
        L.d(this, "on destroy");
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        L.d(this, "on prepared, toSeek=" + toSeek + ", duration=" + getDuration());
        currentState = Status.STATE_PREPARED;
        // In streaming mode a pending seek is dropped, so playback starts from 0.
        if (useStreaming()) {
            // reset toSeek if streaming
            toSeek = -1;
        }
        if (listener != null) {
            listener.onPrepared(toSeek > 0 ? toSeek : 0);
        }

        // A pending seek comes before start: onSeekComplete calls start afterwards if the target
        // is still PLAYING.
        if (toSeek > 0) {
            seekTo(toSeek);
        } else if (targetState == Status.STATE_PLAYING) {
            start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // For example, with a duration of 180000 and lastValidPos of 175000 the gap is 5000, so
        // the track counts as finished; at 60000 the gap is 120000 and the event is only logged.
        if (seeking <  0) { // no seek requested: treated as playback finished when near the end
            if (player.getDuration() - lastValidPos > ALLOWED_POS_DELTA) {
                L.d(this, "receive an unexpected SeekComplete");
            } else {
                L.d(this, "playback finished");
                if (listener != null) {
                    listener.onComplete();
                }
                // The looping player is paused, and lastValidPos is set back to 0, so
                // getCurrentPosition reports 0 after completion.
                player.pause();
                currentState = Status.STATE_PLAYBACK_COMPLETED;
                targetState = Status.STATE_PLAYBACK_COMPLETED;
                lastValidPos = 0;
            }
        } else {
            seeking = -1;
            // A request parked while this seek ran is issued now; because toSeek is overwritten,
            // only the latest parked position is used.
            if (toSeek >= 0) {
                // there is a later seeking operation
                seekTo(toSeek);
            } else {
                L.d(this, "on seek complete");
                if (listener != null) {
                    // lastValidPos already holds the target, set by seekTo.
                    listener.onSeekComplete(lastValidPos);
                }
                if (targetState == Status.STATE_PLAYING && currentState != targetState) {
                    start();
                }
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        L.d(this, "on error " + what + ", extra = " + extra);
        currentState = Status.STATE_ERROR;
        targetState = Status.STATE_ERROR;
        if (listener != null) {
            listener.onError();
        }
        // Returning true marks the error as handled, so the platform does not go on to raise a
        // completion callback.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferSize = percent;
        // bufferSize is still updated after completion; only the callback is suppressed.
        if (listener != null && currentState != Status.STATE_PLAYBACK_COMPLETED) {
            listener.onBufferUpdate(bufferSize);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            L.d(this, "buffering start, extra = " + extra);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            L.d(this, "buffering end, extra = " + extra);
        } else {
            L.d(this, "on info " + what + ", extra = " + extra);
        }
        return false;
    }

    /**
     * Builds the player once and registers this service for every callback; later calls reset it
     * first. An IDLE player is not reset unless streaming, because checkCompletion sets IDLE
     * without resetting the underlying player.
     */
    private void initPlayer() {
        if (player == null) {
            L.d(this, "init new MediaPlayer");
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnInfoListener(this);
            player.setOnErrorListener(this);
            player.setOnSeekCompleteListener(this);
        }
        else {
            if (currentState != Status.STATE_IDLE || useStreaming()) {
                L.d(this, "player exists, just reset it");
                player.reset();
            }
        }
        duration = -1;
        bufferSize = 0;
        seeking = -1;
        lastValidPos = 0;
        toSeek = -1;
        currentState = Status.STATE_IDLE;
        targetState = Status.STATE_IDLE;

        player.setLooping(true);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setMediaPlayerStateChangedListener(OnMediaPlayerStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Before preparation this only records PLAYING as the target; onPrepared or onSeekComplete
     * then call start again.
     */
    @Override
    public void start() {
        L.d(this, "start " + isInPlaybackState());
        if (isInPlaybackState()) {
            player.start();
            currentState = Status.STATE_PLAYING;
        }

        targetState = Status.STATE_PLAYING;
        if (listener != null) {
            listener.onStart(isInPlaybackState());
        }
    }

    /**
     * Setting the target to PAUSED also cancels a start that is waiting on preparation or a seek;
     * the listener is told even if nothing was playing.
     */
    @Override
    public void pause() {
        L.d(this, "pause");
        if (player != null && player.isPlaying()) {
            player.pause();
            currentState = Status.STATE_PAUSED;
        }

        targetState = Status.STATE_PAUSED;
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * The player is reset rather than released, so the next prepare reuses it; initPlayer then
     * sees IDLE and skips a second reset when not streaming.
     */
    public void reset() {
        if (currentState == Status.STATE_IDLE) {
            return;
        }

        if (player != null) {
            L.d(this, "reset");
            player.reset();
        }

        if (listener != null) {
            listener.onPause();
        }

        duration = -1;
        bufferSize = 0;
        seeking = -1;
        toSeek = -1;
        lastValidPos = 0;
        currentState = Status.STATE_IDLE;
        targetState = Status.STATE_IDLE;
    }

    @Override
    public int getDuration() {
        // Before preparation this returns -1; after that the first positive value is cached, for
        // example 180000.
        if (isInPlaybackState() && duration <= 0) {
            duration = player.getDuration();
        }
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        // While a seek is in flight, the player is not asked and lastValidPos (the seek target) is
        // returned.
        int pos = seeking;
        if (pos < 0 && isInPlaybackState()) {
            pos = player.getCurrentPosition();
            // Only small forward moves are accepted: from 30000, a report of 31000 is taken, but
            // 29000 (backwards) and 45000 (a jump of 15000) are ignored.
            if (pos > lastValidPos && pos - lastValidPos < ALLOWED_POS_DELTA) {
                lastValidPos = pos;
            }
            if (useStreaming()) {
                // Streaming completion is only found when a caller keeps polling the position.
                checkCompletion();
            }
        }
        // The value is clamped to a known duration, so 180500 with a duration of 180000 returns
        // 180000.
        return duration > 0 && lastValidPos > duration ? duration : lastValidPos;
    }

    @Override
    public void seekTo(int pos) {
        if (pos < 0) {
            L.d(this, "seek to " + pos + ", ignore");
            return;
        }

        // The listener hears onSeeking even when the seek is only parked.
        if (listener != null) {
            listener.onSeeking();
        }
        if (isInPlaybackState() && seeking < 0) {
            L.d(this, "seek to " + pos);
            seeking = pos;
            // Moving lastValidPos to the target makes the jump limit in getCurrentPosition measure
            // from the new spot; otherwise a long seek would never be accepted.
            lastValidPos = pos;
            toSeek = -1;
            player.seekTo(pos);
        } else {
            L.d(this, "seek later to " + pos);
            // An earlier parked request is replaced, not queued.
            toSeek = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferSize;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    /**
     * Both seek flags are false even though seekTo works; these flags only answer
     * MediaController's capability queries.
     */
    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    /**
     * PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as states in which the player can be
     * queried and driven.
     */
    private boolean isInPlaybackState() {
        return player != null && currentState != Status.STATE_ERROR
                && currentState != Status.STATE_IDLE && currentState != Status.STATE_PREPARING;
    }

    private boolean isInPlaybackOrPreparingState() {
        return player != null && currentState != Status.STATE_ERROR
                && currentState != Status.STATE_IDLE;
    }

    /**
     * Pause sets PAUSED first, so only a player that stopped by itself matches here. IDLE is used
     * instead of PLAYBACK_COMPLETED, so isHandling turns false and reset() becomes a no-op.
     */
    private void checkCompletion() {
        if (currentState == Status.STATE_PLAYING && !player.isPlaying()) {
            L.d(this, "playback finished");
            currentState = Status.STATE_IDLE;
            targetState = Status.STATE_IDLE;
            lastValidPos = 0;
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    // Samsung devices play the HTTP live streaming (.m3u8) variant of the media.
    @Override
    public int getAudioSessionId() {
        // 0 is returned while no player exists.
        return player != null ? player.getAudioSessionId() : 0;
    }

    /**
     * This is checked on every call and controls four things: the URL rewrite, dropping pending
     * seeks on prepare, the forced reset in initPlayer, and polled completion.
     */
    private static boolean useStreaming() {
        return PhoneInfo.isSamsung();
    }
}
