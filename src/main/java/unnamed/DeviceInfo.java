package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device as the app names it to the server: a device id made once per install (16 random
 * bytes, base64) and kept in the preferences, the system's ANDROID_ID and the platform level.
 */
public class DeviceInfo {
    private static final String MODULE = "module.device";
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private String deviceId;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            String stored = ModulePreferences.get(MODULE, KEY_DEVICE_ID, "");
            if (stored.isEmpty()) {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                stored = Base64.encodeToString(bytes, Base64.NO_WRAP);
                ModulePreferences.put(MODULE, KEY_DEVICE_ID, stored);
            }
            deviceId = stored;
        }
        return deviceId;
    }

    public String getAndroidId() {
        Context context = AppRuntime.getInstance().getContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device parameters the in-app browser's pages get: the app's numbers for the pages (product,
     * app type and client kind, as the caller gives them), the platform level, and, only once the
     * privacy policy is agreed to, the device's ids.
     */
    public static Map<String, String> build(int product, int appType, int client, boolean privacyAgreed) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("product", String.valueOf(product));
        params.put("appType", String.valueOf(appType));
        params.put("client", String.valueOf(client));
        params.put("platform", "android" + INSTANCE.getPlatformVersion());
        if (privacyAgreed) {
            params.put("deviceId", INSTANCE.getDeviceId());
            params.put("androidId", INSTANCE.getAndroidId());
        }
        return params;
    }

    public int getPlatformVersion() {
        return Build.VERSION.SDK_INT;
    }
}
