package com.vallenix.android.truman.engine;

import android.content.Context;

/**
 * Java side of the live-room engine of the newer video screens, on the native engine library that
 * com.vallenix.truman.engine.Registry loads. The native methods are the library's; the library
 * calls the {@code on...} methods of {@link BaseEngine} back on this object.
 */
public class LiveEngine extends BaseEngine {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("engine");
        System.loadLibrary("truman_engine");
    }

    private final long nativeLive;

    public LiveEngine(Context context) {
        nativeLive = create(context);
    }

    /** The microphone level while the microphone test runs, 0 (silence) to 8. */
    public int getTestSpeechInputLevel() {
        return getSpeechInputLevel();
    }

    @Override
    protected void dispose() {
        destroy();
    }

    private static native long create(Context context);

    public native int init(int productId, int clientType, int mode, String config);

    private native void destroy();

    public native void invokeAsync(long task);

    /** Enters the room that the ticket (as JSON) names; a negative result is a failure. */
    public native int enterRoom(String ticket);

    public native int startTestMic();

    public native int stopTestMic();

    public native int getSpeechInputLevel();

    /** Stops sending the user's camera ({@code video}) or microphone while on the mic. */
    public native int closeVideoCapture(boolean video);

    public native int openVideoCapture(boolean video);

    /** Fetches ({@code false}) or leaves out the audio or video of the user {@code userId}. */
    public native int filterMedia(int userId, boolean audio, boolean filtered);

    /** Closes ({@code muteRemoteMic}) or opens the microphone of the user {@code userId} in the room. */
    public native int muteRemoteMic(int userId);

    public native int unMuteRemoteMic(int userId);

    /** Stops sending the user's own microphone. */
    public native int muteLocalMic();

    /** Collects the audio statistics of these users only. */
    public native int filterAudioStats(int[] userIds);

    /** Starts collecting audio statistics; the library hands them to {@code onUploadAudioStatsInfo}. */
    public native int startColtAudioStats();

    /** Sends a chat message (as JSON) to the room. */
    public native int sendChatMessage(String message);

    /** The output level (0 to SPEECH_LEVEL_MAX) of the speaker on microphone {@code micId} (the teacher's is 20). */
    @Override
    public native int getSpeechOutputLevel(int micId);

    /** Puts the user in the room's microphone queue; a negative result is a failure. */
    public native int applyMic();

    /** Takes the user out of the microphone queue or off the microphone. */
    public native int cancelMic();
}
