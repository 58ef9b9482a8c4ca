/*
 * Keeps one process-wide connection state for a Bluetooth smart pen and fans out the pen service's
 * callbacks. connectService binds BluetoothLEService, and once the binder arrives the nested
 * DelegateDispatcher is handed to the service. The dispatcher logs and tracks each callback, then
 * reposts it onto the UI thread to every registered PenCallback. The constructor registers its own
 * callback first, so the shared pen field is updated by connect, disconnect, battery and model
 * events before later listeners run. Pen records are read from and saved to PenStore, and a local
 * logout broadcast, or removal of the current pen from PenStore, disconnects it.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bbb.bpen.binder.BiBiBinder;
import com.bbb.bpen.command.BiBiCommand;
import com.bbb.bpen.delegate.BlueDelegate;
import com.bbb.bpen.model.PointData;
import com.bbb.bpen.service.BluetoothLEService;
import com.vallenix.android.smartpen.manager.Pen;
import com.vallenix.android.smartpen.table.FbPointBean;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PenManager {
    /**
     * Published through double-checked locking in getInstance; volatile makes a fully constructed
     * manager visible to threads that skip the lock.
     */
    public static volatile PenManager instance;
    /**
     * Set true in onServiceConnected and false in onServiceDisconnected, and connectService checks
     * it to skip binding. It stays false until the first onServiceConnected, so earlier
     * connectService calls each call bindService.
     */
    public boolean connected;
    /**
     * Pen currently connected, or null. The internal callback writes it on the UI thread, a
     * PenStore removal clears it, and currentPen and isPenMac read it.
     */
    public Pen pen;
    /**
     * The same dispatcher is handed to the service on every connect, and all listeners added
     * through addListener live in its list, so they stay registered across rebinding.
     */
    public DelegateDispatcher delegate = new DelegateDispatcher();
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            DelegateDispatcher.log("onServiceConnected");
            connected = true;
            // The cast requires the service's binder to be a BiBiBinder; any other IBinder throws
            // ClassCastException.
            BiBiBinder biBiBinder = (BiBiBinder) iBinder;
            BluetoothLEService service = biBiBinder.getService();
            service.setblueDelegate(delegate);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            DelegateDispatcher.log("onServiceDisconnected");
            connected = false;
            LogManager.errorLogger.error(SmartPenLogTags.TAG, "PenManager onServiceDisconnected");
        }

    };

    public PenManager() {
        // Registered with LocalBroadcastManager, so only in-process "user.logout" broadcasts reach
        // it; the action check repeats the filter's action.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if ("user.logout".equals(intent.getAction())) {
                    BiBiCommand.disconnect(AppContextHolder.get());
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("user.logout");
        LocalBroadcastManager.getInstance(AppContextHolder.get()).registerReceiver(receiver, intentFilter);
        PenStore.getInstance().addListener(new PenStore.PenListener() {
            @Override
            public void onPenChanged(Pen changedPen) {
                // PenStore edits to the pen in use are mirrored into the in-memory pen. Only color
                // and thickness are copied, and only when Pen.equals reports the changed pen equal
                // to the current one.
                if (pen != null && pen.equals(changedPen)) {
                    pen.penColor = changedPen.penColor;
                    pen.penThickness = changedPen.penThickness;
                }
            }

            @Override
            public void onPenRemoved(String mac) {
                // Removing the current pen's MAC from the store both forgets the pen here and asks
                // the service to disconnect.
                if (pen != null && pen.macAddress.equals(mac)) {
                    pen = null;
                    BiBiCommand.disconnect(AppContextHolder.get());
                }
            }
        });
        // This callback is added before any outside listener, so in each dispatched event it
        // updates pen first and later listeners see the new state through currentPen.
        addListener(new PenCallback() {

            @Override
            public void didConnect(BluetoothDevice device, int status, int newState) {
                String address = device.getAddress();
                // Reuses the stored record for this MAC so its saved fields carry over; an unknown
                // address gets a fresh Pen holding only the MAC.
                Pen tempPen = PenStore.getInstance().getPen(address);
                if (tempPen == null) {
                    tempPen = new Pen();
                    tempPen.macAddress = address;
                }
                pen = tempPen;
                // Stamps the connect time and saves the record, so each connection rewrites the
                // stored pen.
                pen.latestConnectTime = System.currentTimeMillis();
                PenStore.getInstance().savePen(pen);
            }

            @Override
            public void didConnectFail(BluetoothGatt bluetoothGatt, int status, int newState) {
                // Both a failed connect and a disconnect drop the current pen, so currentPen
                // returns null and isPenMac false until the next didConnect.
                pen = null;
            }

            @Override
            public void didDisconnect(BluetoothDevice device, int status, int newState) {
                pen = null;
            }

            @Override
            public void didDiscoverWithPen(BluetoothDevice device, int rssi) {
                super.didDiscoverWithPen(device, rssi);
            }

            @Override
            public void notifyBattery(int percent) {
                // Battery is kept only in memory; unlike notifyModel, this does not save the pen.
                if (pen != null) {
                    pen.battery = percent;
                }
            }

            @Override
            public void notifyContinueToUseFail() {
                super.notifyContinueToUseFail();
            }

            @Override
            public void notifyContinueToUseSuccess() {
                super.notifyContinueToUseSuccess();
            }

            @Override
            public void notifyModel(String model) {
                if (pen != null) {
                    pen.model = model;
                    PenStore.getInstance().savePen(pen);
                }
            }

            @Override
            public void notifyFirmwareWithNewVersion(String version) {
            }

        });
    }

    public static PenManager getInstance() {
        // The first call constructs the manager, which registers the logout receiver and PenStore
        // listener once. The synchronized second null check keeps two racing threads from building
        // two managers.
        if (instance == null) {
            synchronized (PenManager.class) {
                if (instance == null) {
                    instance = new PenManager();
                }
            }
        }
        return instance;
    }

    public void addListener(PenCallback blueDelegate) {
        // Delegates to the dispatcher, which ignores a callback already in its list.
        this.delegate.addListener(blueDelegate);
    }

    public Pen currentPen() {
        return pen;
    }

    public boolean isPenMac(String str) {
        // The field is copied to a local first, so a clear between the null check and the MAC
        // comparison cannot throw; a null str gives false.
        Pen current = pen;
        return current != null && current.macAddress.equals(str);
    }

    public void removeListener(PenCallback blueDelegate) {
        this.delegate.removeListener(blueDelegate);
    }

    @MainThread
    public void connectService(Context context) {
        // Binding only begins the connection; connected flips to true later, in
        // onServiceConnected.
        if (!connected) {
            context.bindService(new Intent(context, BluetoothLEService.class), serviceConnection, 1);
        }
    }

    /** Forwards every pen event to the registered listeners on the UI thread. */
    public static class DelegateDispatcher extends PenCallback {

        /**
         * Copy-on-write list: the UI-thread loops iterate a snapshot, so listeners can add or
         * remove themselves during dispatch without ConcurrentModificationException.
         */
        public List<PenCallback> listeners = new CopyOnWriteArrayList<>();
        /**
         * Set in didConnect and read in didDisconnect to report connection length; it stays 0
         * before the first connect.
         */
        public long connectTimeMillis;

        public static void log(String str) {
            Log.d(DelegateDispatcher.class.getSimpleName(), str);
        }

        /** Drops points without a page and points at the origin. */
        public static List<PointData> filterPoints(List<PointData> list) {
            final ArrayList<PointData> arrayList = new ArrayList<>();
            for (PointData pointData : list) {
                // Example: a point with page 0 and paper type 0 is dropped, a point on page 3 at x
                // 0, y 0 is dropped, and a point on page 0 with paper type 2 at x 5 is kept.
                boolean emptyPage = pointData.getPage_id() == 0 && pointData.getPaper_type() == 0;
                if (!(emptyPage || (pointData.get_x() == 0.0f && pointData.get_y() == 0.0f))) {
                    arrayList.add(pointData);
                }
            }
            return arrayList;
        }

        public static void logPoints(String str, List<PointData> list) {
            // Returns early when CollectionUtils.isEmpty reports no points.
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            BeanConverter.convert(list, FbPointBean.class);
            StringBuffer stringBuffer = new StringBuffer();
            // Builds one debug entry: the first point's JSON, then each further point on its own
            // line indented by eight spaces. Three points give three JSON lines under one tag.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    stringBuffer.append(JsonUtils.toJson(list.get(0)));
                } else {
                    stringBuffer.append("\n        " + JsonUtils.toJson(list.get(i)));
                }
            }
            LogManager.debugLogger.debug(SmartPenLogTags.TAG_POINTS, str + ": " + stringBuffer.toString());
        }

        public void addListener(PenCallback blueDelegate) {
            // contains and add keep each callback in the list at most once, so a repeated
            // addListener does not double-deliver events.
            if (!listeners.contains(blueDelegate)) {
                listeners.add(blueDelegate);
            }
        }

        public void didConnect(BluetoothDevice bluetoothDevice, int status, int newState) {
            log(String.format("didConnect name:%s", bluetoothDevice.getName()));
            // The analytics event carries the MAC. The connect time is recorded before the
            // UI-thread post, so it marks when the service reported the connection.
            EventTracker tracker = EventTracker.getInstance();
            tracker.putString("mac", bluetoothDevice.getAddress());
            tracker.track("fb_smartpen_connect");
            connectTimeMillis = System.currentTimeMillis();
            // Listeners are read when the runnable runs, not when it is posted, so the callbacks
            // notified are whatever the list holds on the UI thread.
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.didConnect(bluetoothDevice, status, newState);
                }
            });
        }

        public void didConnectFail(BluetoothGatt bluetoothGatt, int status, int newState) {
            log(String.format("didConnectFail status:%s, newState:%s", Integer.valueOf(status), Integer.valueOf(newState)));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.didConnectFail(bluetoothGatt, status, newState);
                }

            });
        }

        public void didDisconnect(BluetoothDevice bluetoothDevice, int status, int newState) {
            log(String.format("didDisconnect name:%s, i:%s, i1:%s", bluetoothDevice.getName(), Integer.valueOf(status), Integer.valueOf(newState)));
            EventTracker tracker = EventTracker.getInstance();
            tracker.putString("mac", bluetoothDevice.getAddress());
            // Elapsed seconds are rounded up: 2500 ms gives ceil(2.5) = 3.0, and exactly 2000 ms
            // gives 2.0.
            double elapsedMillis = (double) (System.currentTimeMillis() - connectTimeMillis);
            tracker.putDouble("connect_time", Math.ceil(elapsedMillis / 1000.0d));
            tracker.track("fb_smartpen_disconnect");
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.didDisconnect(bluetoothDevice, status, newState);
                }
            });
        }

        public void didDiscoverWithPen(final BluetoothDevice bluetoothDevice, final int rssi) {
            log(String.format("didDiscoverWithPen name:%s address:%s rssi:%s", bluetoothDevice.getName(), bluetoothDevice.getAddress(), Integer.valueOf(rssi)));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.didDiscoverWithPen(bluetoothDevice, rssi);
                }
            });
        }

        public void notifyBatchPointData(final List<PointData> list) {
            log(String.format("notifyBatchPointData size:%s", Integer.valueOf(list.size())));
            // Listeners receive only the filtered points, and nothing is posted if filtering
            // leaves none. The log is written with the unfiltered list, and only when some point
            // survived.
            List<PointData> filterPoints = filterPoints(list);
            if (!CollectionUtils.isEmpty(filterPoints)) {
                AppRuntime.getInstance().runOnUiThread(() -> {
                    for (BlueDelegate blueDelegate : listeners) {
                        blueDelegate.notifyBatchPointData(filterPoints);
                    }
                });
                logPoints("notifyBatchPointData", list);
            }
        }

        public void notifyBattery(final int percent) {
            // Unlike the other events, battery updates are not logged.
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.notifyBattery(percent);
                }
            });
        }

        public void notifyBoundMobile(final String str) {
            log(String.format("notifyBoundMobile mobile:%s", str));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.notifyBoundMobile(str);
                }
            });
        }

        public void notifyContinueToUseFail() {
            log(String.format("notifyContinueToUseFail", new Object[0]));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.notifyContinueToUseFail();
                }
            });
        }

        public void notifyContinueToUseSuccess() {
            log(String.format("notifyContinueToUseSuccess", new Object[0]));
            // Before notifying listeners, sends the service a sleep-time command of 15 on every
            // successful continue-to-use.
            BiBiCommand.setsleeptime(AppContextHolder.get(), 15);
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.notifyContinueToUseSuccess();
                }
            });
        }

        public void notifyDataSynchronizationMode(final int i) {
            log(String.format("notifyDataSynchronizationMode", new Object[0]));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.notifyDataSynchronizationMode(i);
                }
            });
        }

        public void notifyFirmwareWithNewVersion(final String str) {
            log(String.format("notifyFirmwareWithNewVersion version:%s", str));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.notifyFirmwareWithNewVersion(str);
                }
            });
        }

        public void notifyModel(final String str) {
            log(String.format("notifyModel %s", str));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.notifyModel(str);
                }
            });
        }

        public void notifyRealTimePointData(final List<PointData> list) {
            log(String.format("notifyRealTimePointData size:%s", Integer.valueOf(list.size())));
            // Same filtering and logging rule as notifyBatchPointData, applied to real-time
            // points.
            List<PointData> filterPoints = filterPoints(list);
            if (!CollectionUtils.isEmpty(filterPoints)) {
                AppRuntime.getInstance().runOnUiThread(() -> {
                    for (BlueDelegate blueDelegate : listeners) {
                        blueDelegate.notifyRealTimePointData(filterPoints);
                    }
                });
                logPoints("notifyRealTimePointData", list);
            }
        }

        public void notifySyncComplete() {
            log(String.format("notifySyncComplete", new Object[0]));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.notifySyncComplete();
                }
            });
        }

        @Override
        public void onScanFail(final Throwable th) {
            log(String.format("scanFail", new Object[0]));
            // The throwable is passed unchanged to each listener on the UI thread.
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (PenCallback blueDelegate : listeners) {
                    blueDelegate.onScanFail(th);
                }
            });
        }

        @Override
        public void onScanTimeout() {
            log(String.format("scanTimeout", new Object[0]));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (PenCallback blueDelegate : listeners) {
                    blueDelegate.onScanTimeout();
                }
            });
        }

        public void removeListener(PenCallback blueDelegate) {
            // Removing an absent callback leaves the list unchanged.
            listeners.remove(blueDelegate);
        }


        public void unsynchronizedDataWithPercentage(final float f) {
            // Logs the fraction as a truncated whole percent, so 0.456 becomes 45, while listeners
            // get the raw float.
            log(String.format("unsynchronizedDataWithPercentage percent:%s", Integer.valueOf((int) (f * 100.0f))));
            AppRuntime.getInstance().runOnUiThread(() -> {
                for (BlueDelegate blueDelegate : listeners) {
                    blueDelegate.unsynchronizedDataWithPercentage(f);
                }
            });
        }
    }
}
