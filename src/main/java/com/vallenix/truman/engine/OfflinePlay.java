/*
 * Java wrapper over a native offline-replay engine, set up like Live: construct to get a handle
 * from create, call init(CoreDispatcher) to run NativeLoader.load and the native init, then
 * register a Callback for events and a StorageCallback that turns chunk keys into local files.
 * Playback is then driven by openMedia, play, pause, seek and setSpeed.
 */
package com.vallenix.truman.engine;

import android.content.Context;

import com.vallenix.truman.data.Ticket;

import unnamed.NativeLoader;

public class OfflinePlay extends BaseEngine {
    private final long nativeOfflinePlay;

    public OfflinePlay(Context context) {
        nativeOfflinePlay = create(context);
    }

    public int init(CoreDispatcher dispatcher) {
        NativeLoader.load();
        return init(dispatcher, false);
    }

    private native long create(Context context);
    public native int init(CoreDispatcher dispatcher, boolean autoDeleteDispatcher);
    public native void dispose();
    public native void registerCallback(Callback callback);
    public native void registerStorageCallback(StorageCallback callback);
    public native void setClientInfo(int platform, int version, String name);
    public native void invokeAsync(long nativeTask);
    public native int openMedia(Ticket ticket);
    public native int closeMedia();
    public native int setSpeed(float speed);
    public native int play();
    public native int pause();
    public native int seek(int time);
    public native int getPlayProgress();
}
