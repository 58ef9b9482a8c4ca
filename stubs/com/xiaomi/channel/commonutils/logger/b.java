// Stand-in for the Xiaomi push SDK (MiPush, not served): its R8-named logger.
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

/** Push SDK logger. */
public final class b {
    private static final String TAG = "MiPush";

    private b() {
    }

    public static void a(Throwable t) {
        Log.w(TAG, t);
    }

    public static void a_7(String message) {
        Log.i(TAG, message);
    }
}
