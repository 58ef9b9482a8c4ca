package com.vallenix.android.setting.base.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import unnamed.AppContextHolder;
import unnamed.JsonUtils;

/**
 * The welcome audios on this device: the chosen one (kept in the preferences), their files (under
 * the app's files, one per audio id) and the one player that plays them.
 */
public final class WelcomeAudioManager {

    private static final String TAG = "WelcomeAudioManager";
    private static final String PREFS = "welcome_audio";
    private static final String KEY_SAVED = "saved_audio";
    private static final Player PLAYER = new Player();

    private WelcomeAudioManager() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The chosen audio, or null when none is chosen. */
    public static SavedAudioInfo getSavedAudio() {
        String json = prefs().getString(KEY_SAVED, null);
        return json == null ? null : JsonUtils.fromJson(json, SavedAudioInfo.class);
    }

    /** Keeps {@code audio} of {@code config}'s activity as the chosen one; null clears the choice. */
    public static void saveAudio(WelcomeAudioConfig config, WelcomeAudioGroup.WelcomeAudio audio) {
        if (audio == null) {
            prefs().edit().remove(KEY_SAVED).apply();
            return;
        }
        SavedAudioInfo info = new SavedAudioInfo(config.getActivityId(), audio.getAudioId(), audio.getTeacherName(),
                getAudioPath(audio.getAudioId()));
        prefs().edit().putString(KEY_SAVED, JsonUtils.toJson(info)).apply();
    }

    /** Where the file of audio {@code audioId} is (or goes). */
    public static String getAudioPath(long audioId) {
        File dir = new File(context().getFilesDir(), "welcome_audio");
        return new File(dir, audioId + ".mp3").getAbsolutePath();
    }

    /** Whether the file of audio {@code audioId} is on the device. */
    public static boolean isAudioCached(long audioId) {
        File file = new File(getAudioPath(audioId));
        return file.isFile() && file.length() > 0;
    }

    public static Player getPlayer() {
        return PLAYER;
    }

    /** Plays one cached welcome audio at a time. */
    public static final class Player {
        private MediaPlayer mediaPlayer;
        private long playingId;

        /** Plays the cached file of {@code audioId} (stopping any other); {@code onCompletion} hears its end. */
        public synchronized void play(long audioId, MediaPlayer.OnCompletionListener onCompletion) {
            stop();
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(getAudioPath(audioId));
                player.setOnCompletionListener(mp -> {
                    stop();
                    if (onCompletion != null) {
                        onCompletion.onCompletion(mp);
                    }
                });
                player.prepare();
                player.start();
                mediaPlayer = player;
                playingId = audioId;
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cannot play welcome audio " + audioId, e);
                player.release();
            }
        }

        /** The audio playing now, 0 when none. */
        public synchronized long getPlayingId() {
            return playingId;
        }

        public synchronized void stop() {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException ignored) {
                    // not started: nothing to stop
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playingId = 0;
        }
    }
}
