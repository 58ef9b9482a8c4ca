// Stand-in for the Xiaomi push SDK (MiPush, not served): the push service. Nothing is connected here;
// what the app hands it to send is logged and dropped.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/** The push service; while it runs, {@link cg#a_5()} returns it. */
public class XMPushService extends Service {
    private static final String TAG = "XMPushService";

    @Override
    public void onCreate() {
        super.onCreate();
        cg.current = this;
    }

    @Override
    public void onDestroy() {
        if (cg.current == this) {
            cg.current = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Sends {@code payload} for {@code packageName}; there is no server here, so it is dropped. */
    public void a(String packageName, byte[] payload, boolean encrypt) {
        Log.d(TAG, "not connected; dropped " + (payload == null ? 0 : payload.length) + " bytes for " + packageName);
    }
}
