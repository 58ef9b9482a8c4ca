package com.vallenix.android.truman.engine;

/**
 * Receives the events of a {@link LiveEngine}; every method does nothing unless overridden.
 */
public abstract class CallbackListener {

    /** The engine asks to run its task {@code task} on the caller's thread (see LiveEngine.invokeAsync). */
    public void onRunAsync(long task) {
    }
}
