package com.vallenix.android.common.network.api.callback;

/**
 * What a {@link com.vallenix.android.common.network.api.WebRequest} tells its caller; every step
 * is empty until the caller overrides it.
 */
public class WebRequestEmptyCallback {

    /** All the request's apis are done (or one failed), on the main thread. */
    public void onFinish() {
    }
}
