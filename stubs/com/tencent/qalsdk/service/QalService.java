// Stand-in for the Tencent QAL SDK service (com.tencent.qalsdk, not served): the context the IM code reads.
package com.tencent.qalsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The IM transport service; while it runs, {@link #context} is its application context. */
public class QalService extends Service {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
