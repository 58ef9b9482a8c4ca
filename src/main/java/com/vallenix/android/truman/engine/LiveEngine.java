package com.vallenix.android.truman.engine;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Java side of the live-room engine of the newer video screens, on the native engine library that
 * com.vallenix.truman.engine.Registry loads. The native methods are the library's; the library
 * calls {@link #onRunAsync(long)} back on this object.
 */
public class LiveEngine extends BaseEngine {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("engine");
        System.loadLibrary("truman_engine");
    }

    private final long nativeLive;
    private final List<CallbackListener> callbackListeners = new CopyOnWriteArrayList<>();

    public LiveEngine(Context context) {
        nativeLive = create(context);
    }

    public void addCallbackListener(CallbackListener listener) {
        callbackListeners.add(listener);
    }

    public void removeCallbackListener(CallbackListener listener) {
        callbackListeners.remove(listener);
    }

    /** Called by the library: hands the task to the listeners, which run it through invokeAsync. */
    protected void onRunAsync(long task) {
        for (CallbackListener listener : callbackListeners) {
            listener.onRunAsync(task);
        }
    }

    /** The microphone level while the microphone test runs, 0 (silence) to 8. */
    public int getTestSpeechInputLevel() {
        return getSpeechInputLevel();
    }

    @Override
    protected void dispose() {
        callbackListeners.clear();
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
}
