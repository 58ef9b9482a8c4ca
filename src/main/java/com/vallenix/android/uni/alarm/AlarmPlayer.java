/*
 * Plays the bundled alarm sound on the alarm audio stream through one MediaPlayer, held by a
 * lazily created singleton that uses the application context. play first calls stop, so the
 * earlier player is released and at most one is held. stop does nothing when no player is held.
 */
package com.vallenix.android.uni.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniApplication;

/**
 * The player to play the alarm.
 */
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
	
	public void play() {
		// Without this, a second play would leave the earlier player running and never released.
		stop();

	    try {
	    	mediaPlayer = new MediaPlayer();
            // The android.resource URI addresses the raw resource bundled in this package by its
            // id.
            Uri alert = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm);
            mediaPlayer.setDataSource(context, alert);
	    	mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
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
				 // Setting the field to null lets a later stop or play see that no player is held.
				 mediaPlayer = null;
			 } catch (Exception e) {
				 L.e(AlarmPlayer.class, "stop failed");
			 }
		 }
	}
}
