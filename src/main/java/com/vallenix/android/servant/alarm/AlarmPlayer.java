/*
 * Plays one packaged ring sound through a lazily created app-wide instance. play first stops and
 * releases any previous MediaPlayer before building a new one, so a single thread never holds two
 * players. stop releases the current one.
 */
package com.vallenix.android.servant.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.UniApplication;

public class AlarmPlayer {

    private static AlarmPlayer me;

    private Context context;

    private MediaPlayer mediaPlayer;

    private AlarmPlayer(Context context) {
        this.context = context;
    }

    public static AlarmPlayer getInstance() {
        if (me == null) {
            synchronized (AlarmPlayer.class) {
                if (me == null) {
                    me = new AlarmPlayer(UniApplication.getInstance());
                }
            }
        }
        return me;
    }

    /**
     * Prepares synchronously on the calling thread; any failure is only logged, so the caller gets
     * no signal that nothing is playing.
     */
    public void play() {
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            // raw ring resource by its numeric id
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131034112");
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            L.e(AlarmPlayer.class, "play failed");
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Clearing the field makes later stop calls do nothing and lets play create a
                // fresh player.
                mediaPlayer = null;
            } catch (Exception e) {
                L.e(AlarmPlayer.class, "stop failed");
            }
        }
    }
}
