/*
 * Gathers device facts for the rest of the app from Android system services through one lazily
 * created shared instance: a MAC-derived device id kept in the preference store, the base storage
 * directory, camera features, display metrics, the active network and the local IP address.
 * Network state is read from ConnectivityManager by initNetworkInfo and kept in two fields. Later
 * network queries reuse those fields until that method runs again, which FbRuntime triggers when
 * the network changes. getMacAddress and getDeviceId share the preference store as a cache, so the
 * device id depends on whether a MAC has ever been read.
 */
package com.vallenix.android.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vallenix.android.common.dataSource.FbDataSource;
import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.MD5Utils;
import unnamed.StringUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceConfig {
    /** What Wi-Fi answers for the MAC on Android 6 and later, the same on every device: no MAC. */
    private static final String PLACEHOLDER_MAC = "02:00:00:00:00:00";
    /**
     * Last network chosen by initNetworkInfo; null before the first network query, and also when
     * the system reports no network at all.
     */
    private NetworkInfo networkInfo;
    /**
     * Either "wifi" or "mobile" once initNetworkInfo has run; null before that, which
     * getNetworkDesc takes as the sign to read the network.
     */
    private String networkDesc;
    private static DeviceConfig me;
    /**
     * External base directory, built on the first getStoreDir call that sees mounted storage and
     * reused by every later call that sees it mounted.
     */
    private File EXTERNAL_DIR;

    private DeviceConfig() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DeviceConfig getInstance() {
        if (me == null) {
            synchronized (DeviceConfig.class) {
                if (me == null) {
                    me = new DeviceConfig();
                }
            }
        }
        return me;
    }

    public String getMacAddress() {
        String macAddress = getPreference().getMacAddress();
        // The MAC is cached in preferences once it is read. A null result is not cached, so the
        // next call asks WifiManager again. Any failure there is logged and yields null, and so
        // does the placeholder that every device answers.
        if (macAddress == null) {
            try {
                WifiManager wifiManager = (WifiManager) getApp().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                macAddress = wInfo.getMacAddress();
                if (macAddress != null) {
                    getPreference().setMacAddress(macAddress);
                }
            } catch (Throwable e) {
                L.e(this, e);
            }
        }
        return PLACEHOLDER_MAC.equals(macAddress) ? null : macAddress;
    }

    /**
     * A stored id always wins. Otherwise the id is the MD5 of the MAC address, which is then
     * stored. Without a MAC it is the MD5 of ANDROID_ID (empty when the system has none), which is
     * recomputed on every call and never stored, so a MAC found later replaces it.
     */
    public String getDeviceId() {
        String deviceId = getPreference().getDeviceId();
        // Any stored id that StringUtils does not count as non-blank is treated as missing, so the
        // id is derived again.
        if (!StringUtils.isNotBlank(deviceId)) {
            String macAddress = getMacAddress();
            if (StringUtils.isNotBlank(macAddress)) {
                deviceId = MD5Utils.md5ToString(macAddress.getBytes());
                getPreference().setDeviceId(deviceId);
            } else {
                String androidId = Settings.Secure.getString(getApp().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                deviceId = MD5Utils.md5ToString((androidId == null ? "" : androidId).getBytes());
            }
        }
        return deviceId;
    }

    /**
     * 返回项目特定的外部存储的基础路径。
     * <p/>
     * 如果有外部存储，返回路径如同：/sdcard/Android/data/com.vallenix.android.gwy/
     * <p/>
     * 否则返回path/to/data/data/com.vallenix.android.gwy/files/
     */
    public File getStoreDir() {
        File f;
        // The mount state is checked on each call, so the result can switch between the external
        // and the internal directory as storage comes and goes.
        if (hasSdCard()) {
            if (EXTERNAL_DIR == null) {
                String p = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + FbAppConfig.getInstance().getPackageName();
                EXTERNAL_DIR = new File(p);
            }
            f = EXTERNAL_DIR;
        } else {
            f = getApp().getApplicationContext().getFilesDir();
        }
        return f;
    }

    /**
     * 有外部存储
     */
    public boolean hasSdCard() {
        // Only the plain mounted state counts; a read-only mount and every other state report no
        // external storage.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    /**
     * 有照相机
     */
    public boolean hasCamera() {
        return getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 照相机可以自动对焦
     */
    public boolean hasCameraAutoFocus() {
        return getApp().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics come from whichever WindowManager getWindowManager returns, so they follow
        // the current activity when one exists.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public WindowManager getWindowManager() {
        WindowManager windowManager;
        // Any failure here, including a null current activity, falls back to the application-wide
        // window service.
        try {
            windowManager = FbRuntime.getInstance().getCurrentActivity().getWindowManager();
        } catch (Throwable e) {
            windowManager = (WindowManager) getApp().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public String getNetworkDesc() {
        // Only the first call reads the network; later calls return the last description even
        // after the network changed, until initNetworkInfo runs again.
        if (networkDesc == null) {
            initNetworkInfo();
        }
        return networkDesc;
    }

    public boolean isNetworkAvailable() {
        // A cached info that reports a usable connection is trusted without a fresh read; only a
        // negative answer forces one re-read, so a regained connection is still noticed.
        boolean available = isNetworkAvailable(getNetworkInfo());
        if (!available) {
            initNetworkInfo();
            available = isNetworkAvailable(getNetworkInfo());
        }
        return available;
    }

    private boolean isNetworkAvailable(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected() && isAvailableNetworkType(networkInfo.getType());
    }

    private boolean isAvailableNetworkType(int type) {
        final int TYPE_VPN = 17;//ConnectivityManager.TYPE_VPN, access it only in api21 or higher;
        // Bluetooth, Ethernet and all other types are not counted as usable.
        return type == ConnectivityManager.TYPE_MOBILE || ConnectivityManager.TYPE_WIFI == type
                || ConnectivityManager.TYPE_WIMAX == type || TYPE_VPN == type;
    }

    private NetworkInfo getNetworkInfo() {
        if (networkInfo == null) {
            initNetworkInfo();
        }
        return networkInfo;
    }

    public void initNetworkInfo() {
        ConnectivityManager connMgr = (ConnectivityManager) getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is preferred; when it is missing or not usable, the loop below takes
        // the first usable entry of getAllNetworkInfo, and if none qualifies networkInfo keeps the
        // unusable or null active info.
        networkInfo = connMgr.getActiveNetworkInfo();
        if (!isNetworkAvailable(networkInfo)) {

            // find first usable network type
            NetworkInfo[] networkInfos = connMgr.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo info : networkInfos) {
                    if (isNetworkAvailable(info)) {
                        networkInfo = info;
                        break;
                    }
                }
            }
        }

        // The description needs only isConnected, not the usable-type check: a connected Wi-Fi
        // gives "wifi", and every other case, including no connection at all, gives "mobile".
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkDesc = "wifi";
            } else {
                networkDesc = "mobile";
            }
        } else {
            networkDesc = "mobile";
        }
        L.i(this, "network = " + networkDesc);
    }

    public boolean isWifiAvailable() {
        // Only the type of the cached info is checked, not isConnected, and nothing is re-read
        // beyond the first lazy read.
        return getNetworkInfo() != null && getNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    public int getPlatformCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getPlatformStr() {
        return Build.VERSION.SDK;
    }

    private FbPrefStore getPreference() {
        // the shared store: the app's PrefStore once it exists (the one its DataSource hands out)
        return FbPrefStore.getInstance();
    }

    private FbApplication getApp() {
        return FbApplication.getInstance();
    }

    public String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are walked in enumeration order, and the host address
            // of the first non-loopback one is returned, which can be an IPv6 address; no such
            // address or a SocketException yields an empty string.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            //do nothing
        }
        return "";
    }
}
