// Stand-in for the smart pen SDK (com.bbb.bpen, not served): commands to the pen service: the scan for
// pens, connecting one, and commands to the connected pen, which here only act on the service's state.
package com.bbb.bpen.command;

import android.content.Context;
import android.util.Log;

import com.bbb.bpen.service.BluetoothLEService;

/** Commands to the connected pen. */
public final class BiBiCommand {
    private static final String TAG = "BiBiCommand";

    private BiBiCommand() {
    }

    /** Looks for pens nearby for a while; each one found goes to the delegate (didDiscoverWithPen). */
    public static void startScan(Context context) {
        BluetoothLEService service = BluetoothLEService.running();
        if (service != null) {
            service.startScan();
        }
    }

    public static void stopScan(Context context) {
        BluetoothLEService service = BluetoothLEService.running();
        if (service != null) {
            service.stopScan();
        }
    }

    /** Connects the pen with this address (one the scan found); the delegate hears didConnect. */
    public static void connect(Context context, String address) {
        BluetoothLEService service = BluetoothLEService.running();
        if (service != null) {
            service.connect(address);
        }
    }

    /** Disconnects the pen. */
    public static void disconnect(Context context) {
        BluetoothLEService service = BluetoothLEService.running();
        if (service != null) {
            service.disconnect();
        }
    }

    /** Flashes the pen's light so the user can find it; no pen is connected here. */
    public static void notifyFlashLight(Context context) {
        Log.d(TAG, "notifyFlashLight: no pen connected");
    }

    /** Sets the pen's sleep time in minutes; no pen is connected here. */
    public static void setsleeptime(Context context, int minutes) {
        Log.d(TAG, "setsleeptime " + minutes + ": no pen connected");
    }
}
