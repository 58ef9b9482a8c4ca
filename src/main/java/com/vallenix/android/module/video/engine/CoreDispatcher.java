package com.vallenix.android.module.video.engine;

/** Hands the engine library's events to a Callback; the library keeps it from init on. */
public class CoreDispatcher {
    public final Callback callback;

    public CoreDispatcher(Callback callback) {
        this.callback = callback;
    }
}
