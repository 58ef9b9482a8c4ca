/*
 * Tracks the music stream's volume for one activity and shows it on a display. The constructor
 * makes the activity's volume keys drive the music stream, reads the current level and registers a
 * receiver for volume, Bluetooth headset and headset-plug broadcasts. The receiver is unregistered
 * on ON_DESTROY. setVolume carries every level change: cause 0 writes the stream, and cause 1 only
 * refreshes the display. Only the volume-changed broadcast is acted on, so the other two actions
 * reach onReceive without effect.
 */
package com.vallenix.android.module.video.refact.common;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;

import com.vallenix.android.common.activity.FbActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

import unnamed.LifecycleComponent;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.VolumeDisplay;

public class VolumePresenter implements LifecycleComponent {
    public FbActivity activity;
    public VolumeDisplay volumeView;
    public AudioManager audioManager;
    public int streamType;
    /**
     * The last level passed through setVolume, never below the stream's minimum.
     */
    public int currentVolume;

    public VolumePresenter(FbActivity activity, VolumeDisplay volumeView) {
        this.activity = activity;
        this.volumeView = volumeView;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.streamType = AudioManager.STREAM_MUSIC;
        activity.setVolumeControlStream(streamType);

        activity.getLifecycle().addObserver(this);

        syncVolume();
        registerVolumeReceiver();
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(streamType);
    }

    public int getMinVolume() {
        // getStreamMinVolume exists only from API 28 (P); on older versions 0 is used as the
        // minimum.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return audioManager.getStreamMinVolume(streamType);
        }
        return 0;
    }

    public final int readStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamVolume(streamType);
    }

    public VolumeDisplay getVolumeView() {
        return volumeView;
    }

    public final void registerVolumeReceiver () {
        IntentFilter filter = new IntentFilter();
        filter.addAction(VolumeChangeReceiver.VOLUME_CHANGED_ACTION);

        //监听蓝牙连接/断开
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        //监听插拔耳机广播
        filter.addAction(Intent.ACTION_HEADSET_PLUG);

        // 监听系统音量变化
        volumeReceiver = new VolumeChangeReceiver();
        // Registered on the activity, and paired with unregisterVolumeReceiver in onDestroy.
        activity.registerReceiver(volumeReceiver, filter);
    }

    public void updateView() {
        if (Objects.nonNull(volumeView)) {
            volumeView.showVolume(getMinVolume(), getMaxVolume(), getCurrentVolume());
        }
    }

    public VolumeChangeReceiver volumeReceiver;

    public int setVolume(int volume,int cause) {
        // Raised to the minimum when lower: with a minimum of 1, a request of 0 stores 1.
        currentVolume = Math.max(volume, getMinVolume());
        // Any cause other than 0 or 1 only stores the level.
        switch (cause) {
            case 0:
                applyStreamVolume(audioManager,currentVolume);
                break;
            case 1:
                if (volumeView != null) {
                    volumeView.showVolume(getMinVolume(), getMaxVolume(),currentVolume);
                }
                break;
        }

        return getCurrentVolume();
    }

    public final void applyStreamVolume(AudioManager audioManager, int value) {
        // Flags 0 write the level without showing the system volume UI.
        audioManager.setStreamVolume(streamType,value,0);
    }


    public void setVolumeView(VolumeDisplay volumeView) {
        this.volumeView = volumeView;
        volumeView.showVolume(getMinVolume(), getMaxVolume(),currentVolume);
    }

    public final void syncVolume() {
        // Cause 1 stores the stream's level without writing it back, and updateView then draws it
        // with the current bounds.
        setVolume(readStreamVolume(audioManager),1);
        updateView();
    }

    public class VolumeChangeReceiver extends BroadcastReceiver {
        private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // An intent without an action throws here instead of being ignored.
            switch (Objects.requireNonNull(intent.getAction())) {
                case VOLUME_CHANGED_ACTION:
                    // Reads the stream instead of the intent's extras, and cause 1 only displays
                    // the level, so a broadcast never leads to another write.
                    setVolume(readStreamVolume(audioManager),1);
                    break;
            }
        }
    }

    public final void unregisterVolumeReceiver () {
        // The receiver field is null only if registration never ran.
        if (volumeReceiver != null) {
            activity.unregisterReceiver(volumeReceiver);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        unregisterVolumeReceiver();
    }


}
