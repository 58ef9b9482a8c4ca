package com.vallenix.android.module.video.engine;

/**
 * Common base of Live and OfflinePlay: the callback the engine reports to, and the release of the
 * native instance.
 */
public abstract class BaseEngine {
    protected Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    /** Frees the native instance. */
    public abstract void dispose();

    /** The speaker level over the last seconds; engines without output give 0. */
    public int getSpeechOutputLevel(int seconds) {
        return 0;
    }

    /** Stops the callback's deliveries, then frees the native instance. */
    public void release() {
        if (callback != null) {
            callback.release.set(true);
        }
        dispose();
    }
}
