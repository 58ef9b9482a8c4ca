/*
 * Loads three native libraries once, when the class is first initialized, and exposes native calls
 * that register and unregister live and offline playback with a context.
 */
package com.vallenix.truman.engine;

import android.content.Context;

public class Registry {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("engine");
        System.loadLibrary("truman_engine");
    }
    public native void registerLive(Context ctx);
    public native void unRegisterLive();
    public native void registerOfflinePlay(Context ctx);
    public native void unRegisterOfflinePlay();

}
