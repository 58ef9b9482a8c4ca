package com.vallenix.android.uni;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.upgrade.AppVersionApi;
import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;

import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.CourseConfig;
import unnamed.LoginRequest;
import unnamed.RequestException;
import unnamed.UserStore;

/**
 * The app's runtime state: the screen in front (the {@link FbActivity} last resumed), posting to the UI while a screen is up, local broadcasts through
 * the application context, whether host names go through DNS (the login turns it off after
 * failures), the daily client update check, and renewing the login cookie by logging in again
 * with the stored account.
 */
public class UniRuntime {

    /** Sent locally when the server knows a newer client than this one (as truman's BroadcastConst). */
    public static final String ACTION_VERSION_NEW = "action.version.new";
    /** Sent locally when this client is below the server's lowest supported version. */
    public static final String ACTION_VERSION_FORCE = "action.version.force";

    private static final String PREFS = "uni_runtime";
    private static final String KEY_LAST_CHECK = "last_time_check_client_update";
    private static final String KEY_VERSION_INFO = "version_info";
    private static final long CHECK_INTERVAL = 24L * 60 * 60 * 1000;

    private static final UniRuntime INSTANCE = new UniRuntime();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private volatile boolean dnsEnable = true;
    private LoginRequest cookieRefresh;

    protected UniRuntime() {
    }

    public static UniRuntime getInstance() {
        return INSTANCE;
    }

    /** The screen in front (see {@link FbActivity#getForegroundActivity()}), or null when no screen is up. */
    public FbActivity getCurrentActivity() {
        FbActivity activity = FbActivity.getForegroundActivity();
        if (activity != null && appContext == null) {
            appContext = activity.getApplicationContext();
        }
        return activity;
    }

    /** Whether the app is in front: a screen is up and not paused. */
    public boolean isCurrentlyForeground() {
        FbActivity activity = getCurrentActivity();
        return activity != null && !activity.isPaused();
    }

    /**
     * Runs {@code runnable} on the UI thread; returns false (and runs nothing) when no screen is
     * up.
     */
    public boolean postRunnable(Runnable runnable) {
        if (getCurrentActivity() == null) {
            return false;
        }
        return uiHandler.post(runnable);
    }

    public void sendLocalBroadCast(String action) {
        sendLocalBroadCast(new Intent(action));
    }

    /** Sends a local broadcast through the application context; nothing before a context is known. */
    public void sendLocalBroadCast(Intent intent) {
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public boolean isDnsEnable() {
        return dnsEnable;
    }

    public void setDnsEnable(boolean dnsEnable) {
        this.dnsEnable = dnsEnable;
    }

    /**
     * Asks the server for the client's versions at most once a day, between 09:00 and 22:59. The
     * answer is kept; a client below the lowest supported version gets
     * {@link #ACTION_VERSION_FORCE}, one below the current version {@link #ACTION_VERSION_NEW}.
     * A failed check is tried again on the next call.
     */
    public void checkClientUpdate() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 9 || hour > 22) {
            return;
        }
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(KEY_LAST_CHECK, 0) <= CHECK_INTERVAL && prefs.contains(KEY_VERSION_INFO)) {
            return;
        }
        final String installed = getVersionName(context);
        AppVersionApi.getService(CourseConfig.getTiCourse()).version(context.getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    prefs.edit()
                            .putString(KEY_VERSION_INFO, new Gson().toJson(info))
                            .putLong(KEY_LAST_CHECK, System.currentTimeMillis())
                            .apply();
                    if (compareVersion(installed, info.minVersion) < 0) {
                        sendLocalBroadCast(ACTION_VERSION_FORCE);
                    } else if (compareVersion(installed, info.getCurrentVersion()) < 0) {
                        sendLocalBroadCast(ACTION_VERSION_NEW);
                    }
                }, e -> L.e(this, e));
    }

    /** Starts the push service; this build's config names no push key. */
    public void startNotifyService() {
        Context context = getContext();
        if (context != null) {
            com.baidu.android.pushservice.PushManager.startWork(context, 0, null);
        }
    }

    /**
     * Renews the session cookie (after the server answered 401) by logging in again with the
     * stored account and password; the user it returns is stored again. Without a stored account
     * nothing is sent. One renewal at a time.
     */
    public void refreshCookie() {
        final UserStore store = UserStore.getInstance();
        final String account = store.getAccount();
        String password = store.getPassword();
        if (cookieRefresh != null || account.isEmpty() || password.isEmpty()) {
            return;
        }
        cookieRefresh = new LoginRequest(RegUtils.getAccountType(account), account, password) {
            @Override
            protected void onSuccess(Object user) {
                cookieRefresh = null;
                store.saveUser(account, (User) user);
            }

            @Override
            public void onFailed(RequestException e) {
                cookieRefresh = null;
                L.e(UniRuntime.this, e);
            }
        };
        cookieRefresh.call(getCurrentActivity());
    }

    private Context getContext() {
        if (appContext == null) {
            getCurrentActivity();
        }
        return appContext;
    }

    private static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares dotted versions part by part as numbers; a missing or empty version is the lowest. */
    static int compareVersion(String a, String b) {
        if (a == null || a.isEmpty()) {
            return b == null || b.isEmpty() ? 0 : -1;
        }
        if (b == null || b.isEmpty()) {
            return 1;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0;
            int vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
