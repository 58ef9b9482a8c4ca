// Stand-in for the smart pen SDK (com.bbb.bpen, not served): the service that talks to the pen over
// Bluetooth LE. Its scan goes through the platform's Bluetooth LE scanner and reports what it finds;
// no pen protocol is spoken here, so connecting a found pen only marks it connected for the delegate.
package com.bbb.bpen.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bbb.bpen.binder.BiBiBinder;
import com.bbb.bpen.delegate.BlueDelegate;

/** The pen service; bind to it to get a {@link BiBiBinder}. */
public class BluetoothLEService extends Service {
    private static BluetoothLEService running;

    private final BiBiBinder binder = new BiBiBinder(this);
    private BlueDelegate blueDelegate;
    private boolean connected;

    /** How long a scan looks for pens. */
    private static final long SCAN_MS = 10_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    private boolean scanPending;
    /** The connected pen. */
    private BluetoothDevice pen;
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (blueDelegate != null) {
                blueDelegate.didDiscoverWithPen(result.getDevice(), result.getRssi());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            stopScan();
            if (blueDelegate != null) {
                blueDelegate.onScanFail(new IllegalStateException("scan failed: " + errorCode));
            }
        }
    };
    private final Runnable scanTimeout = () -> {
        stopScan();
        if (blueDelegate != null) {
            blueDelegate.onScanTimeout();
        }
    };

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
        if (scanPending) {
            startScan();
        }
    }

    /** The running service, or null. */
    public static BluetoothLEService running() {
        return running;
    }

    /** Scans for a while (Bluetooth off: the delegate hears onScanFail); asked before the app's delegate is set, once it is. */
    public void startScan() {
        stopScan();
        scanPending = blueDelegate == null;
        if (scanPending) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            if (blueDelegate != null) {
                blueDelegate.onScanFail(new IllegalStateException("Bluetooth is off"));
            }
            return;
        }
        handler.postDelayed(scanTimeout, SCAN_MS);
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        scanPending = false;
        handler.removeCallbacks(scanTimeout);
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    /** Connects the pen at this address: the scan ends and the delegate hears didConnect. */
    public void connect(String address) {
        stopScan();
        connected = true;
        pen = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        if (blueDelegate != null) {
            blueDelegate.didConnect(pen, 0, BluetoothProfile.STATE_CONNECTED);
        }
    }

    /** Drops the pen connection, telling the delegate when one existed. */
    public void disconnect() {
        if (connected) {
            connected = false;
            if (blueDelegate != null) {
                blueDelegate.didDisconnect(pen, 0, BluetoothProfile.STATE_DISCONNECTED);
            }
        }
    }
}
