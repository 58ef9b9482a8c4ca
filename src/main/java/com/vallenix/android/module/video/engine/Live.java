package com.vallenix.android.module.video.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.video.data.MicForbiddenInfo;

import java.util.List;

import org.webrtc.ContextUtils;

import unnamed.RemoteMicSettings;

public class Live extends BaseEngine {

    /**
     * Final and assigned only in the constructor, so a Live maps to one native instance for its
     * whole lifetime.
     */
    public final long nativeLive;

    public native int answerQuestion(long qId, int[] answerIndexes);

    public native int closeVideoCapture(boolean isForce);

    public Live(@NonNull Context ctx) {
        // keep the context at native layer
        ContextUtils.initialize(ctx);
        // ContextUtils is initialized before create() so the context is already held at the native
        // layer when the native object is built.
        nativeLive = create(ctx);
    }

    /**
     * 发起连麦请求
     * @return 0: 失败 1:成功
     */
    public native int applyMic();

    /**
     * 撤销连麦请求
     * @param mode 操作类型
     * @return 0: 失败 1:成功
     */
    public native int cancelMic(int mode);

    /**
     * 发送聊天信息
     * @param text 信息内容
     */
    public native long sendChatMessage(String text);

    // 初始化
    public int init(CoreDispatcher dispatcher) {
        // The isTest flag comes from the app config, so test and production behaviour switch with
        // the build configuration rather than the caller.
        return init(dispatcher, FbAppConfig.getInstance().isTestEnv());
    }

    /**
     * 进入房间
     * @param ticket 用户票据
     * @return 0: 失败 1:成功
     */
    public native int enterRoom(String ticket);

    // 设置媒体配置
    public native void setMediaConfig(String mediaConfig);

    // 自习结束上报
    public native int zixiReportEnd();

    public native int muteRemoteMic(int type);

    /**
     * The mute type is read from RemoteMicSettings on every call, not cached.
     */
    public int muteRemoteMic() {
        return muteRemoteMic(RemoteMicSettings.getInstance().getMuteType());
    }

    public native void muteLocalMic();

    public native int unMuteRemoteMic(int type);

    /**
     * Uses the same type source as muteRemoteMic() so that unmute targets what was muted.
     */
    public int unMuteRemoteMic() {
        return unMuteRemoteMic(RemoteMicSettings.getInstance().getMuteType());
    }

    public native void unMuteLocalMic();

    public native int setNickname(String s);

    /**
     * 测试麦克风
     * @Return 0返回失败，1成功
     */
    public native int startTestMic();

    /**
     * 结束测试麦克风
     * @return 0返回失败 1返回成功
     */
    public native int stopTestMic();

    /**
     * 开启连麦的音频质量汇报
     * 每隔2秒上报，包含麦克风，扬声器的信息
     */
    public native void startColtAudioStats();

    /**
     * 关闭连麦的音频质量汇报
     */
    public native void stopColtAudioStats();

    /**
     * 屏蔽视频或音频传输
     * @return 0返回失败、 1返回成功
     */
    public native int filterMedia(int uid, boolean audio, boolean video);

    /**
     * 屏蔽麦克风
     * @param list: 屏蔽麦克风的用户列表
     * @return 0返回失败、 1返回成功
     */
    public native int filterMic(List<MicForbiddenInfo> list);

    /**
     * Static here, unlike the private instance create in OfflinePlay; the constructor uses it
     * before nativeLive is set.
     */
    public static native long create(Context ctx);

    public native int init(CoreDispatcher dispatcher, boolean isTest);

    public native void setClientInfo(int type, int ver, String product);

    public native void registerCallback(Callback callback, int creationMask);

    @Override
    public native void dispose();

    public native int openVideoCapture(boolean isForce);

    public native void invokeAsync(long taskId);

    public native int filterAudioStats(int[] type);

    public native int getSpeechInputLevel();

    @Override
    public native int getSpeechOutputLevel(int seconds);

    public native int setOutputDataMute(boolean isMute);

    /** The video capture's sizes and rates per stream, as JSON. */
    public native int configVideoInput(String config);

    /** Enters the room the ticket names. */
    public int enterRoom(com.vallenix.truman.data.Ticket ticket) {
        return enterRoom(unnamed.JsonUtils.toJson(ticket));
    }

    /** Adds a listener of the room's events. */
    public void addEngineCallback(EngineCallback engineCallback) {
        callback.addCallback(engineCallback);
    }

    /** The room's state as the engine last reported it; null before it came. */
    public com.vallenix.android.module.video.data.RoomInfo getRoomInfo() {
        return callback == null ? null : callback.getRoomInfo();
    }
}
