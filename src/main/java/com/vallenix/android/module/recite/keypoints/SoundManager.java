/*
 * Plays short correct and error sounds. The constructor registers for the owner's lifecycle and
 * loads both raw clips into a SoundPool with at most 5 streams on the music stream; the pool is
 * released on ON_DESTROY.
 */
package com.vallenix.android.module.recite.keypoints;

import android.media.AudioManager;
import android.media.SoundPool;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import unnamed.AppContextHolder;
import unnamed.R;

public class SoundManager implements LifecycleObserver {
    private final SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    private final int errorSoundId;
    private final int correctSoundId;

    public SoundManager(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);

        errorSoundId = soundPool.load(AppContextHolder.get(), R.raw.recite_sound_error, 1);
        correctSoundId = soundPool.load(AppContextHolder.get(), R.raw.recite_sound_correct, 1);
    }

    public void playCorrect() {
        // Both play methods use full left and right volume, priority 0, no loop and normal rate;
        // SoundPool loads clips asynchronously, so a play made right after construction may
        // produce no sound.
        soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
    }

    public void playError() {
        soundPool.play(errorSoundId, 1, 1, 0, 0, 1);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        soundPool.release();
    }
}
