/*
 * Drives an AudioVolumeView from the live engine's speech levels for one user, and stops when its
 * lifecycle owner is destroyed. The constructor builds a VolumeMonitor from two lambdas, one
 * reading a normalized level for a uid and one pushing that level into the view. It then registers
 * the component as an observer. Callers start monitoring with startVolumeMonitoring, and onDestroy
 * stops it.
 */
package com.vallenix.android.zixi.bszx.room;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.vallenix.android.module.video.view.AudioVolumeView;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.LiveEngine;

import unnamed.UserUtils;

public class AudioVolumeComponent implements LifecycleObserver {

    public AudioVolumeView volumeView;
    public long uid;
    public AudioVolumeView.VolumeMonitor volumeCallback;

    public AudioVolumeComponent(LifecycleOwner owner, AudioVolumeView volumeView, final LiveEngine liveEngine, long uid) {
        this.volumeView = volumeView;
        this.uid = uid;
        this.volumeCallback = new AudioVolumeView.VolumeMonitor(uid1 -> getVolumeLevel(liveEngine, uid1), volumeLevel -> volumeView.setVolume(volumeLevel));
        // Registered last, so the callback exists before any lifecycle event can reach onDestroy.
        owner.getLifecycle().addObserver(this);
    }

    public static float getVolumeLevel(LiveEngine liveEngine, long uid) {
        UserUtils.getInstance();
        int level;
        // the local user's level comes from the microphone input, others from their output channel
        if (UserUtils.isSelf(uid)) {
            level = liveEngine.getSpeechInputLevel();
        } else {
            RoomInfo roomInfo = liveEngine.getRoomInfo();
            // The uid is narrowed to int for the room lookups; the teacher is read from output
            // channel 20 rather than from a speaker's mic id.
            if (roomInfo.isTeacher((int) uid)) {
                level = liveEngine.getSpeechOutputLevel(20);
            } else {
                Speaker speaker = roomInfo.getSpeakerByUid((int) uid);
                // A uid with no speaker entry counts as silent, giving level 0.
                level = speaker != null ? liveEngine.getSpeechOutputLevel(speaker.getMicId()) : 0;
            }
        }
        // Scales the level to a fraction of SPEECH_LEVEL_MAX, so a level of half the maximum gives
        // 0.5.
        return ((float) level) / BaseEngine.SPEECH_LEVEL_MAX;
    }

    public void startVolumeMonitoring() {
        volumeCallback.start(uid);
    }

    public void stopVolumeMonitoring() {
        if (volumeCallback != null) {
            volumeCallback.stop();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stopVolumeMonitoring();
    }
}
