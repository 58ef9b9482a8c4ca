package com.vallenix.android.truman.engine;

import android.content.Context;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.module.video.data.KeynoteInfo;
import com.vallenix.android.module.video.data.MediaInfo;

/**
 * Java side of the replay engine of the newer video screens, on the native engine library that
 * com.vallenix.truman.engine.Registry loads: it opens a recorded room (the ticket as JSON), plays,
 * pauses, seeks and changes speed. The library calls the {@code on...} methods back on this object
 * (here and in {@link BaseEngine}) with the room's data as JSON.
 */
public class ReplayEngine extends BaseEngine {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("engine");
        System.loadLibrary("truman_engine");
    }

    private final long nativeReplay;
    private MediaInfo mediaInfo;

    public ReplayEngine(Context context) {
        nativeReplay = create(context);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    protected void onDataLoading() {
        for (CallbackListener listener : callbackListeners) {
            listener.onDataLoading();
        }
    }

    protected void onDataLoaded() {
        for (CallbackListener listener : callbackListeners) {
            listener.onDataLoaded();
        }
    }

    protected void onMediaInfo(String json) {
        mediaInfo = JsonMapper.readValue(json, MediaInfo.class);
        for (CallbackListener listener : callbackListeners) {
            listener.onMediaInfo(mediaInfo);
        }
    }

    protected void onKeynoteInfo(String json) {
        KeynoteInfo info = JsonMapper.readValue(json, KeynoteInfo.class);
        for (CallbackListener listener : callbackListeners) {
            listener.onKeynoteInfo(info);
        }
    }

    protected void onPageTo(int page) {
        for (CallbackListener listener : callbackListeners) {
            listener.onPageTo(page);
        }
    }

    @Override
    protected void dispose() {
        destroy();
    }

    private static native long create(Context context);

    /** Sets the engine up for the app (its product id and version) with {@code config} (JSON). */
    public native int init(int productId, String version, int mode, String config);

    private native void destroy();

    public native void invokeAsync(long task);

    /** Opens the recorded room that the ticket (as JSON) names; a negative result is a failure. */
    public native int openMedia(String ticket);

    public native int play();

    public native int pause();

    /** Moves the playback to {@code position} seconds. */
    public native int seek(int position);

    public native int setSpeed(float speed);

    /** The playback position in seconds. */
    public native int getPlayProgress();

    /** In traffic-saving mode the library fetches no video, only sound, slides and messages. */
    public native int enterVideoTrafficSavingMode(boolean enter);

    private unnamed.ReplayStorageParams storageParams;

    /** Where the replay's data is stored, for the library to load it from. */
    public void registerStorageCallback(unnamed.ReplayStorageParams params) {
        storageParams = params;
    }
}
