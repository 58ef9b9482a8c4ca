/*
 * Static helpers that report analytics events through FlurryAgent. Page views and API calls are
 * timed events: each start call opens events that the matching end call closes by the same names,
 * so callers must pair them. The remaining methods log one-off events. Two of them are throttled
 * by values kept in preferences: vendor logs its first-time event only when the vendor changes,
 * and user info is sent at most once a day.
 */
package com.vallenix.android.common.util;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.common.misc.CrashHandler;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils {
    /**
     * The activity's simple class name is attached as a parameter; the timed event itself is
     * always named pageview.
     */
    public static void startPageView(FbActivity activity) {
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("activity", activity.getClass().getSimpleName());
        FlurryAgent.logEvent("pageview", map, true);
    }

    public static void endPageView(FbActivity activity) {
        FlurryAgent.endTimedEvent("pageview");
    }

    /**
     * Opens four timed events; for apiName login and network text net they are login, login-net,
     * api and api-net. The network text is read again in endApiCall, so the suffixed names match
     * only if it returns the same value both times. A null name is logged as an error and nothing
     * is opened.
     */
    public static void startApiCall(String apiName) {
        if (apiName == null) {
            L.e("FlurryUtils", "apiName == null");
            return;
        }
        String networkDesc = FbApplication.getInstance().getNetworkDesc();
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("apiName", apiName);
        FlurryAgent.logEvent(apiName, true);
        FlurryAgent.logEvent(apiName + "-" + networkDesc, true);
        FlurryAgent.logEvent("api", map, true);
        FlurryAgent.logEvent("api-" + networkDesc, map, true);
    }

    public static void endApiCall(String apiName) {
        if (apiName == null) {
            L.e("FlurryUtils", "apiName == null");
            return;
        }
        String networkDesc = FbApplication.getInstance().getNetworkDesc();
        FlurryAgent.endTimedEvent(apiName);
        FlurryAgent.endTimedEvent(apiName + "-" + networkDesc);
        FlurryAgent.endTimedEvent("api");
        FlurryAgent.endTimedEvent("api-" + networkDesc);
    }

    public static void logCrash(Throwable e) {
        if (e == null) {
            return;
        }
        // The same short dump is sent both as a Flurry error and as the error parameter of a crash
        // event.
        String error = ExceptionUtils.dumpSortly(e);
        FlurryAgent.onError("crash", error, CrashHandler.class.getName());
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("error", error);
        FlurryAgent.logEvent("crash", map);
    }

    public static void logRegister(long userId, boolean sso) {
        Map<String, String> map = new HashMap<String, String>(1);
        // Only the sso flag reaches the event, as the from parameter.
        map.put("from", sso ? "sso" : "vallenix");
        FlurryAgent.logEvent("register", map);
    }

    public static void logVendor() {
        FbApplication app = FbApplication.getInstance();
        FbPrefStore preference = app.getPreference();
        String vendor = app.getVendor();
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("vendor", vendor);
        FlurryAgent.logEvent("vendor-active", map);
        String reported = preference.getVendorReportedToFlurry();
        // vendor-active is logged on every call. vendor is logged and recorded only when the
        // stored value is missing or differs, so each new vendor value is reported once.
        if (reported == null || !reported.equals(vendor)) {
            FlurryAgent.logEvent("vendor", map);
            preference.setVendorReportedToFlurry(vendor);
        }
    }

    public static void logUserInfo() {
        FbApplication app = FbApplication.getInstance();
        FbDatasource dataSource = app.getDataSource();
        FbPrefStore prefStore = dataSource.getPrefStore();
        if (app.isUserLogin()) {
            long newTime = System.currentTimeMillis();
            long lastTime = prefStore.getLastTimeFlurryUserInfo();
            // 24 hours is 86,400,000 ms. The time is saved only after logging, so skipped calls do
            // not push the next report back.
            if (newTime - lastTime > 24L * 3600L * 1000L) {
                Map<String, String> map = new HashMap<String, String>(4);
                map.put("uid", app.getLoginUserIdentity());
                map.put("sdcard", String.valueOf(app.hasSdCard()));
                map.put("imageCacheSize",
                        UnitUtils.getSize(dataSource.imageLocalCache()
                                .usedSize()));
                FlurryAgent.logEvent("user-info", map);
                prefStore.setLastTimeFlurryUserInfo(newTime);
            }
        }
    }

    public static void logClearImageSize(long oldSize, long newSize) {
        Map<String, String> map = new HashMap<String, String>(4);
        map.put("uid", FbApplication.getInstance().getLoginUserIdentity());
        map.put("sdcard", String.valueOf(FbApplication.getInstance()
                .hasSdCard()));
        map.put("oldSize", UnitUtils.getSize(oldSize));
        map.put("newSize", UnitUtils.getSize(newSize));
        FlurryAgent.logEvent("clear-image-cache", map);
    }
}
