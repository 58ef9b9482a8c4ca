package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.security.SecureRandom;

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

    public int getPlatformVersion() {
        return Build.VERSION.SDK_INT;
    }
}
