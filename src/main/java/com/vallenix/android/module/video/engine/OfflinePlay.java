/*
 * Wraps a native playback engine for recorded episodes. The constructor passes the Android context
 * to WebRTC's ContextUtils before creating the native handle. EngineManager then wires the
 * callback and client info and, when one is given, the StorageCallback. Media opening, playing,
 * pausing, seeking, speed and muting are all native calls on that handle.
 */
package com.vallenix.android.module.video.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallenix.android.common.FbAppConfig;

import org.webrtc.ContextUtils;

public class OfflinePlay extends BaseEngine {

    public final long nativeOfflinePlay;

    public OfflinePlay(@NonNull Context ctx) {
        // keep the context at native layer
        ContextUtils.initialize(ctx);
        // Creating the handle follows ContextUtils.initialize, so the native side can already
        // reach the context.
        nativeOfflinePlay = create(ctx);
    }

    // 设置回调
    public int init(CoreDispatcher dispatcher) {
        // The test-environment flag comes from FbAppConfig each time this is called.
        return init(dispatcher, FbAppConfig.getInstance().isTestEnv());
    }

    public native int init(CoreDispatcher dispatcher, boolean isTest);

    public native void setClientInfo(int type, int ver, String product);

    public native void registerCallback(Callback handler, int creationMask);

    private native long create(Context ctx);

    @Override
    public native void dispose();

    /**
     * 打开媒体
     */
    public native int openMedia(String audioPath);

    public native int getPlayProgress();

    /**
     * 设置回放片段的存储回调
     */
    public native void registerStorageCallback(StorageCallback callback);

    // 播放
    public native int play();

    // 暂停
    public native int pause();

    // 关闭
    public native int closeMedia();

    public native void invokeAsync(long taskId);

    public native int setSpeed(float speed);

    /**
     * 省流模式
     */
    public native int enterVideoTrafficSavingMode(boolean flag);

    @Override
    public native int getSpeechOutputLevel(int seconds);

    public native int setOutputDataMute(boolean isMute);

    public native int seek(int position);
}
