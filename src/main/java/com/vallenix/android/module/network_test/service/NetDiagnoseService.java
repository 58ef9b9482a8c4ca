package com.vallenix.android.module.network_test.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Diagnoses one domain in the background: the app and device facts it was given, the network
 * state, the DNS answer for the domain and a TCP connect to port 80 of each address it resolves to.
 * Each line goes to the listener as it is written; the whole log goes to it at the end.
 */
public class NetDiagnoseService extends AsyncTask<String, String, String> {

    private static final int CONNECT_TIMEOUT_MS = 3000;

    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String userId;
    private final String deviceId;
    private final String domain;
    private final String carrierName;
    private final String isoCountryCode;
    private final String mobileCountryCode;
    private final String mobileNetCode;
    private final NetDiagnoseListener listener;
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;
    private volatile boolean stopped;

    public NetDiagnoseService(Context context, String appCode, String appName, String appVersion, String userId,
                              String deviceId, String domain, String carrierName, String isoCountryCode,
                              String mobileCountryCode, String mobileNetCode, NetDiagnoseListener listener) {
        this.context = context;
        this.appCode = appCode;
        this.appName = appName;
        this.appVersion = appVersion;
        this.userId = userId;
        this.deviceId = deviceId;
        this.domain = domain;
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetCode = mobileNetCode;
        this.listener = listener;
    }

    /** Whether the route trace may use the native tracer; this service traces by TCP connects alone. */
    public void setIfUseJNICTrace(boolean use) {
        useJniTrace = use;
    }

    public void stopNetDialogsis() {
        stopped = true;
        cancel(true);
    }

    @Override
    protected String doInBackground(String... params) {
        record("应用code:\t" + appCode + "\n");
        record("应用名称:\t" + appName + "\n");
        record("应用版本:\t" + appVersion + "\n");
        record("用户id:\t" + userId + "\n");
        record("机器ID:\t" + deviceId + "\n");
        record("运营商:\t" + carrierName + " " + isoCountryCode + " " + mobileCountryCode + " " + mobileNetCode + "\n");
        record("诊断域名 " + domain + "...\n");
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        record("当前是否联网:\t" + (info != null && info.isConnected() ? "已联网" : "未联网") + "\n");
        InetAddress[] addresses;
        long start = System.currentTimeMillis();
        try {
            addresses = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            addresses = new InetAddress[0];
        }
        long dnsTime = System.currentTimeMillis() - start;
        if (addresses.length == 0) {
            record("DNS解析结果:\t解析失败 (" + dnsTime + "ms)\n");
            return log.toString();
        }
        StringBuilder ips = new StringBuilder();
        for (InetAddress address : addresses) {
            ips.append(address.getHostAddress()).append(',');
        }
        record("DNS解析结果:\t" + ips.substring(0, ips.length() - 1) + " (" + dnsTime + "ms)\n");
        record("\n开始TCP连接测试...\n");
        for (InetAddress address : addresses) {
            if (stopped || isCancelled()) {
                break;
            }
            long t = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, 80), CONNECT_TIMEOUT_MS);
                record("connect to " + address.getHostAddress() + ":80 " + (System.currentTimeMillis() - t) + "ms\n");
            } catch (IOException e) {
                record("connect to " + address.getHostAddress() + ":80 fail\n");
            }
        }
        return log.toString();
    }

    private void record(String line) {
        log.append(line);
        publishProgress(line);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (listener != null && !stopped) {
            listener.OnNetDiagnoUpdated(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null && !stopped) {
            listener.OnNetDiagnoFinished(result);
        }
    }
}
