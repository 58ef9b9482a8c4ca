package unnamed;

/**
 * Work that may only run once the user has agreed to the privacy policy: the time of consent is
 * stored (first consent only) and the device's identifiers join the log records.
 */
public class PostPrivacyTasks {
    private static final PostPrivacyTasks INSTANCE = new PostPrivacyTasks();

    public static PostPrivacyTasks getInstance() {
        return INSTANCE;
    }

    public void run() {
        if (ModulePreferences.get("module.account", "privacy_agreed_time", 0L) == 0L) {
            ModulePreferences.put("module.account", "privacy_agreed_time", System.currentTimeMillis());
        }
        LogContext.getInstance().setDeviceId(DeviceInfo.getInstance().getDeviceId() + "/" + DeviceInfo.getInstance().getAndroidId());
    }
}
