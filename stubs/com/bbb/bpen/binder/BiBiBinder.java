// Stand-in for the smart pen SDK (com.bbb.bpen, not served): the binder of its service.
package com.bbb.bpen.binder;

import android.os.Binder;

import com.bbb.bpen.service.BluetoothLEService;

/** Hands the bound {@link BluetoothLEService} to the app. */
public class BiBiBinder extends Binder {
    private final BluetoothLEService service;

    public BiBiBinder(BluetoothLEService service) {
        this.service = service;
    }

    public BluetoothLEService getService() {
        return service;
    }
}
