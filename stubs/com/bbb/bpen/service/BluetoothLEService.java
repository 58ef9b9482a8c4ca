// Stand-in for the smart pen SDK (com.bbb.bpen, not served): the service that talks to the pen over
// Bluetooth LE. No pen can be reached here: the service binds, holds the app's delegate and reports
// nothing.
package com.bbb.bpen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bbb.bpen.binder.BiBiBinder;
import com.bbb.bpen.delegate.BlueDelegate;

/** The pen service; bind to it to get a {@link BiBiBinder}. */
public class BluetoothLEService extends Service {
    private static BluetoothLEService running;

    private final BiBiBinder binder = new BiBiBinder(this);
    private BlueDelegate blueDelegate;
    private boolean connected;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Where pen events go. */
    public void setblueDelegate(BlueDelegate delegate) {
        this.blueDelegate = delegate;
    }

    /** The running service, or null. */
    public static BluetoothLEService running() {
        return running;
    }

    /** Drops the pen connection, telling the delegate when one existed. */
    public void disconnect() {
        if (connected) {
            connected = false;
            if (blueDelegate != null) {
                blueDelegate.didDisconnect(null, 0, 0);
            }
        }
    }
}
