package com.vallenix.android.common.dataSource;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.business.upgrade.VersionInfo;
import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.json.JsonMapper;

/**
 * The older framework's key-value store over SharedPreferences. Each kind of value has its own file:
 * common (device-wide), user, user info, setting, cookie and mem-cache; the app's PrefStore subclasses
 * it to add its own keys.
 */
public class FbPrefStore {

    private static final String PREF_COMMON = "fb.common";
    private static final String PREF_USER = "fb.user";
    private static final String PREF_USER_INFO = "fb.user.info";
    private static final String PREF_SETTING = "fb.setting";
    private static final String PREF_COOKIE = "fb.cookie";
    private static final String PREF_MEM_CACHE = "fb.mem.cache";

    private static final String KEY_MAC_ADDRESS = "device.mac.address";
    private static final String KEY_DEVICE_ID = "device.id";
    private static final String KEY_LAST_TIME_CHECK_CLIENT_UPDATE = "last.time.check.client.update";
    private static final String KEY_LAST_TIME_SHOW_UPDATE_NOTIFICATION = "last.time.show.update.notification";
    private static final String KEY_LAST_TIME_FLURRY_USER_INFO = "last.time.flurry.user.info";
    private static final String KEY_VENDOR_REPORTED_TO_FLURRY = "vendor.reported.to.flurry";
    private static final String KEY_LAST_TIME_HIGHLIGHT_COLOR = "last.time.highlight.color";
    private static final String KEY_TIME_DELTA = "server.time.delta";
    private static final String KEY_VERSION_INFO = "version.info";

    private static volatile FbPrefStore instance;

    protected FbPrefStore() {
        synchronized (FbPrefStore.class) {
            // The first store made (normally the app's PrefStore) is the shared one.
            if (instance == null) {
                instance = this;
            }
        }
    }

    /** The shared store: the app's PrefStore once it exists, otherwise a plain store over the same files. */
    public static FbPrefStore getInstance() {
        if (instance == null) {
            synchronized (FbPrefStore.class) {
                if (instance == null) {
                    new FbPrefStore();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences preference(String name) {
        return FbApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences commonPreference() {
        return preference(PREF_COMMON);
    }

    public SharedPreferences userPreference() {
        return preference(PREF_USER);
    }

    public SharedPreferences userInfoPreference() {
        return preference(PREF_USER_INFO);
    }

    public SharedPreferences settingPreference() {
        return preference(PREF_SETTING);
    }

    public SharedPreferences cookiePreference() {
        return preference(PREF_COOKIE);
    }

    public SharedPreferences memCachePreference() {
        return preference(PREF_MEM_CACHE);
    }

    /** Reads a JSON value stored under key in the user file; null when none is stored. */
    protected <T> T getJsonValueFromUser(String key, Class<T> type) throws JsonException {
        return getJsonValue(userPreference(), key, type);
    }

    protected void setJsonToUser(String key, Object value) {
        setJson(userPreference(), key, value);
    }

    /** Reads a JSON value stored under key in the setting file; null when none is stored. */
    protected <T> T getJsonValueFromSetting(String key, Class<T> type) throws JsonException {
        return getJsonValue(settingPreference(), key, type);
    }

    protected void setJsonToSetting(String key, Object value) {
        setJson(settingPreference(), key, value);
    }

    private static <T> T getJsonValue(SharedPreferences pref, String key, Class<T> type) throws JsonException {
        String json = pref.getString(key, null);
        return json == null ? null : JsonMapper.parseJsonObject(json, type);
    }

    /** Stores value as JSON under key; a null value removes the key. */
    private static void setJson(SharedPreferences pref, String key, Object value) {
        if (value == null) {
            pref.edit().remove(key).commit();
        } else {
            pref.edit().putString(key, JsonMapper.writeValue(value)).commit();
        }
    }

    public String getMacAddress() {
        return commonPreference().getString(KEY_MAC_ADDRESS, null);
    }

    public void setMacAddress(String macAddress) {
        commonPreference().edit().putString(KEY_MAC_ADDRESS, macAddress).commit();
    }

    public String getDeviceId() {
        return commonPreference().getString(KEY_DEVICE_ID, null);
    }

    public void setDeviceId(String deviceId) {
        commonPreference().edit().putString(KEY_DEVICE_ID, deviceId).commit();
    }

    public long getLastTimeCheckClientUpdate() {
        return commonPreference().getLong(KEY_LAST_TIME_CHECK_CLIENT_UPDATE, 0);
    }

    public void setLastTimeCheckClientUpdate(long time) {
        commonPreference().edit().putLong(KEY_LAST_TIME_CHECK_CLIENT_UPDATE, time).commit();
    }

    public long getLastTimeShowUpdateNotification() {
        return commonPreference().getLong(KEY_LAST_TIME_SHOW_UPDATE_NOTIFICATION, 0);
    }

    public void setLastTimeShowUpdateNotification(long time) {
        commonPreference().edit().putLong(KEY_LAST_TIME_SHOW_UPDATE_NOTIFICATION, time).commit();
    }

    public long getLastTimeFlurryUserInfo() {
        return userPreference().getLong(KEY_LAST_TIME_FLURRY_USER_INFO, 0);
    }

    public void setLastTimeFlurryUserInfo(long time) {
        userPreference().edit().putLong(KEY_LAST_TIME_FLURRY_USER_INFO, time).commit();
    }

    public String getVendorReportedToFlurry() {
        return commonPreference().getString(KEY_VENDOR_REPORTED_TO_FLURRY, null);
    }

    public void setVendorReportedToFlurry(String vendor) {
        commonPreference().edit().putString(KEY_VENDOR_REPORTED_TO_FLURRY, vendor).commit();
    }

    public void setLastTimeHighlightColorEnumIntValue(int value) {
        userPreference().edit().putInt(KEY_LAST_TIME_HIGHLIGHT_COLOR, value).commit();
    }

    /** Offset between the server's clock and the device's, in milliseconds; 0 when not known. */
    public long getTimeDelta() {
        return commonPreference().getLong(KEY_TIME_DELTA, 0);
    }

    public void setTimeDelta(long timeDelta) {
        commonPreference().edit().putLong(KEY_TIME_DELTA, timeDelta).commit();
    }

    /** The version facts of the last check, or null when none is kept (or it can't be read). */
    public VersionInfo getVersionInfo() {
        try {
            return getJsonValue(commonPreference(), KEY_VERSION_INFO, VersionInfo.class);
        } catch (JsonException e) {
            return null;
        }
    }

    /** Keeps the version facts of a check; null forgets them. */
    public void setVersionInfo(VersionInfo versionInfo) {
        setJson(commonPreference(), KEY_VERSION_INFO, versionInfo);
    }
}
