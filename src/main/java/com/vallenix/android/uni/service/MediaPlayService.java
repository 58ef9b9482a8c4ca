/*
 * Wraps an Android MediaPlayer in a bound service behind the PlayerControl interface. Two states
 * are kept: state is what the player has reached, and targetState is what the caller asked for.
 * This lets a start or seekTo requested before preparation or during a seek be replayed from
 * onPrepared and onSeekComplete. Only one seek runs at a time, and later requests wait in
 * seekToPosition and are chained. Reported positions are filtered through lastPosition. A seek
 * completion near the end of the media is treated as end of playback. A PlaybackListener, when
 * set, is told of each change.
 */
package com.vallenix.android.uni.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import unnamed.Logger;
import unnamed.PlayerControl;

public class MediaPlayService extends Service implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, PlayerControl {
    /**
     * Milliseconds, like MediaPlayer positions. It is both the largest forward step
     * getCurrentPosition accepts and the distance from the end within which a stray seek
     * completion counts as finished playback.
     */
    private final int completionThreshold = 10000;

    /**
     * Brand and model joined by "|", compared with one hard-coded pair in isProblematicDevice.
     */
    private final static String deviceModel = Build.BRAND + "|" + Build.MODEL;

    public class LocalBinder extends Binder {

    }

    private final LocalBinder binder = new LocalBinder();

    private MediaPlayer player = null;

    enum Status {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    private Status state = Status.STATE_IDLE, targetState = Status.STATE_IDLE;
    private int bufferPercent = 0;
    private int duration = -1;
    /**
     * Target of the seek in flight, or -1 when none is running; while it is set,
     * getCurrentPosition does not read the player.
     */
    private int pendingSeekPosition = -1;
    /**
     * Seek waiting to run, or -1 when none; a newer request overwrites an older one.
     */
    private int seekToPosition = -1;
    /**
     * Last position accepted by getCurrentPosition; seekTo sets it to the seek target, and
     * completion resets it to 0.
     */
    private int lastPosition = 0;

    public interface PlaybackListener {
        void onPrepared2(int seekPosition);

        void onBufferingUpdate2(int percent);

        void onPlayStateChanged(boolean isPlaying);

        void onPlaybackCompleted();

        void onSeekStarted();

        void onSeekFinished(int position);

        void onError2();

        void onPaused();
    }

    private PlaybackListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.log(this, "on destroy");
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.log(this, "on prepared, toSeek=" + seekToPosition + ", duration="
                + getDuration());
        state = Status.STATE_PREPARED;
        // On the matching device a saved seek position is dropped, so playback starts from 0.
        if (isProblematicDevice()) {
            seekToPosition = -1;
        }

        if (listener != null) {
            listener.onPrepared2(seekToPosition <= 0 ? 0 : seekToPosition);
        }

        // With a seek waiting, starting is left to onSeekComplete once the seek lands; otherwise a
        // requested start happens now.
        if (seekToPosition > 0) {
            seekTo(seekToPosition);
        } else if (targetState == Status.STATE_PLAYING) {
            start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // With no seek in flight, the callback is taken as end of media when it comes within
        // completionThreshold of the duration. For example, duration 300000 and lastPosition
        // 295000 leave 5000, which counts; a larger gap is only logged.
        if (pendingSeekPosition < 0) {
            // seek complete when play completed.
            if (player.getDuration() - lastPosition <= completionThreshold) {
                Logger.log(this, "playback finished");
                if (listener != null) {
                    listener.onPlaybackCompleted();
                }
                player.pause();
                state = Status.STATE_PLAYBACK_COMPLETED;
                targetState = Status.STATE_PLAYBACK_COMPLETED;
                lastPosition = 0;
                return;
            } else {
                Logger.log(this, "receive an unexpected SeekComplete");
                return;
            }
        }
        pendingSeekPosition = -1;
        // A seek requested while this one ran is issued now, and starting waits until that seek
        // completes too.
        if (seekToPosition >= 0) {
            seekTo(seekToPosition);
        } else {
            Logger.log(this, "on seek complete");
            if (listener != null) {
                listener.onSeekFinished(lastPosition);
            }
            if (targetState == Status.STATE_PLAYING && state != targetState) {
                start();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.log(this, "on error " + what + ", extra = " + extra);
        state = Status.STATE_ERROR;
        targetState = Status.STATE_ERROR;
        if (listener != null) {
            listener.onError2();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        // The percentage is always stored, but it is not forwarded once playback has completed.
        if (listener != null && state != Status.STATE_PLAYBACK_COMPLETED) {
            listener.onBufferingUpdate2(bufferPercent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Logger.log(this, "buffering start, extra = " + extra);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Logger.log(this, "buffering end, extra = " + extra);
        } else {
            Logger.log(this, "on info " + what + ", extra = " + extra);
        }
        return false;
    }

    private void releasePlayer() {
        if (player == null) {
            return;
        }

        player.release();
        player = null;
    }

    @Override
    public void start() {
        Logger.log(this, "start " + isPlayable());
        if (isPlayable()) {
            player.start();
            state = Status.STATE_PLAYING;
        }
        // targetState is recorded even when the player is not yet playable, so onPrepared or
        // onSeekComplete can start it later. The listener is told whether the start took effect.
        targetState = Status.STATE_PLAYING;
        if (listener != null) {
            listener.onPlayStateChanged(isPlayable());
        }
    }

    @Override
    public void pause() {
        Logger.log(this, "pause");
        if (player != null && player.isPlaying()) {
            player.pause();
            state = Status.STATE_PAUSED;
        }
        targetState = Status.STATE_PAUSED;

        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public int getDuration() {
        // Read from the player once it is playable and cached after the first positive value; it
        // stays -1 before that.
        if (isPlayable() && duration <= 0) {
            duration = player.getDuration();
        }
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        // While a seek is in flight, the seek target is returned without reading the player. A
        // reading is kept only if it moves forward by less than completionThreshold: from 5000, a
        // reading of 5800 is taken, while 4000 or 20000 leave 5000. The result is capped at
        // duration when the duration is known.
        if (pendingSeekPosition < 0 && isPlayable()) {
            int cur = player.getCurrentPosition();
            // Only accept small forward steps of the reported position
            if (cur > lastPosition && cur - lastPosition < completionThreshold) {
                lastPosition = cur;
            }
            if (isProblematicDevice()) {
                checkPlaybackFinished();
            }
        }
        if (duration > 0 && lastPosition > duration) {
            return duration;
        }
        return lastPosition;
    }

    @Override
    public void seekTo(int position) {
        if (position < 0) {
            Logger.log(this, "seek to " + position + ", ignore");
            return;
        }

        if (listener != null) {
            listener.onSeekStarted();
        }

        // Only one seek runs at a time. During a seek, or before preparation, the position is
        // stored in seekToPosition and issued later from onSeekComplete or onPrepared.
        // onSeekStarted fires in both cases.
        if (isPlayable() && pendingSeekPosition < 0) {
            Logger.log(this, "seek to " + position);
            pendingSeekPosition = position;
            lastPosition = position;
            seekToPosition = -1;
            player.seekTo(position);
        } else {
            Logger.log(this, "seek later to " + position);
            seekToPosition = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlayable() && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * True only with a player present, in the prepared, playing, paused or completed state.
     */
    private boolean isPlayable() {
        return player != null && state != Status.STATE_ERROR
                && state != Status.STATE_IDLE && state != Status.STATE_PREPARING;
    }

    /**
     * This is used only on the listed device. End of playback is detected when the state is
     * PLAYING but the player has stopped. State then becomes PLAYBACK_COMPLETED, so the player can
     * still be started or sought again.
     */
    private void checkPlaybackFinished() {
        if (state == Status.STATE_PLAYING && !player.isPlaying()) {
            Logger.log(this, "playback finished");
            state = Status.STATE_PLAYBACK_COMPLETED;
            targetState = Status.STATE_PLAYBACK_COMPLETED;
            lastPosition = 0;
            if (listener != null) {
                listener.onPlaybackCompleted();
            }
        }
    }

    private static boolean isProblematicDevice() {
        return deviceModel.equals("samsung|GT-N7100");
    }
}
