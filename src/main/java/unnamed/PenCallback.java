package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.bbb.bpen.delegate.BlueDelegate;
import com.bbb.bpen.model.PointData;

import java.util.List;

/** A pen listener that hears every event and does nothing: subclasses take the events they need. */
public abstract class PenCallback implements BlueDelegate {
    @Override
    public void didConnect(BluetoothDevice device, int status, int newState) {
    }

    @Override
    public void didConnectFail(BluetoothGatt gatt, int status, int newState) {
    }

    @Override
    public void didDisconnect(BluetoothDevice device, int status, int newState) {
    }

    @Override
    public void didDiscoverWithPen(BluetoothDevice device, int rssi) {
    }

    @Override
    public void onScanFail(Throwable error) {
    }

    @Override
    public void onScanTimeout() {
    }

    @Override
    public void notifyBatchPointData(List<PointData> points) {
    }

    @Override
    public void notifyRealTimePointData(List<PointData> points) {
    }

    @Override
    public void notifyBattery(int percent) {
    }

    @Override
    public void notifyBoundMobile(String mobile) {
    }

    @Override
    public void notifyContinueToUseFail() {
    }

    @Override
    public void notifyContinueToUseSuccess() {
    }

    @Override
    public void notifyDataSynchronizationMode(int mode) {
    }

    @Override
    public void notifyFirmwareWithNewVersion(String version) {
    }

    @Override
    public void notifyModel(String model) {
    }

    @Override
    public void notifySyncComplete() {
    }

    @Override
    public void unsynchronizedDataWithPercentage(float percent) {
    }
}
