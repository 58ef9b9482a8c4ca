package com.vallenix.android.truman.engine;

/**
 * Common base of the engines that the newer video screens drive: each holds one instance of the
 * engine library and frees it in {@link #release()}.
 */
public abstract class BaseEngine {

    private boolean released;

    /** Frees the library's instance; later calls do nothing. */
    public void release() {
        if (!released) {
            released = true;
            dispose();
        }
    }

    public boolean isRelease() {
        return released;
    }

    protected abstract void dispose();
}
