/*
 * Java wrapper over a native live-room engine: the constructor keeps the handle returned by
 * create, and init(CoreDispatcher) calls NativeLoader.load before delegating to the native init
 * with autoDeleteDispatcher set to false. Every other operation, from room entry and chat to video
 * capture, the microphone queue, microphone tests and quiz answers, is a native method.
 */
package com.vallenix.truman.engine;

import android.content.Context;

import com.vallenix.truman.data.Ticket;

import unnamed.NativeLoader;

public class Live extends BaseEngine {

    /**
     * Handle returned by create; it is final, so each object is tied to one native instance.
     */
    private final long nativeLive;

    public Live(Context context) {
        nativeLive = create(context);
    }

    public int init(CoreDispatcher dispatcher) {
        NativeLoader.load();
        return init(dispatcher, false);
    }

    private static native long create(Context context);
    public native int init(CoreDispatcher dispatcher, boolean autoDeleteDispatcher);
    public native void dispose();
    public native void registerCallback(Callback callback);
    public native void setClientInfo(int platform, int version, String name);

    public native void invokeAsync(long nativeTask);
    // 加入教室
    public native int enterRoom(Ticket ticket);

    public native long sendChatMessage(String msg);
    public native int setNickname(String nickname);

    public native int openVideoCapture();
    public native int closeVideoCapture();

    // 申请同麦
    public native  int applyMic();
    public native  int revokeMic(int expiredTime);
    // 测试麦克风
    public native int startTestMic();
    public native int stopTestMic();
    // 获取说话声音
    public native int getSpeechInputLevel();

    //发送答案
    public native int answerQuestion(long qid, int[] answer);
}
