// Stand-in for the Baidu push SDK (com.baidu.android.pushservice, not served): start/stop only;
// no push service exists here, so nothing is ever delivered.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/** Starts and stops Baidu push for the app. */
public final class PushManager {
    private static final String TAG = "BaiduPush";

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.d(TAG, "startWork (no push service here)");
    }

    public static void stopWork(Context context) {
        Log.d(TAG, "stopWork");
    }
}
