// Stand-in for the smart pen SDK (com.bbb.bpen, not served): what the pen service tells the app.
package com.bbb.bpen.delegate;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.bbb.bpen.model.PointData;

import java.util.List;

/** Pen events: discovery, connection, points written and pen state. */
public interface BlueDelegate {
    void didConnect(BluetoothDevice device, int status, int newState);

    void didConnectFail(BluetoothGatt gatt, int status, int newState);

    void didDisconnect(BluetoothDevice device, int status, int newState);

    void didDiscoverWithPen(BluetoothDevice device, int rssi);

    void onScanFail(Throwable error);

    void onScanTimeout();

    /** Points stored in the pen while it was offline. */
    void notifyBatchPointData(List<PointData> points);

    /** Points as they are written. */
    void notifyRealTimePointData(List<PointData> points);

    void notifyBattery(int percent);

    void notifyBoundMobile(String mobile);

    void notifyContinueToUseFail();

    void notifyContinueToUseSuccess();

    void notifyDataSynchronizationMode(int mode);

    void notifyFirmwareWithNewVersion(String version);

    void notifyModel(String model);

    void notifySyncComplete();

    void unsynchronizedDataWithPercentage(float percent);
}
