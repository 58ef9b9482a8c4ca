package unnamed;

/**
 * Components made at each start before any screen: the device id (made and stored on the first
 * start so every request carries the same one) and the count of starts ("module.startup").
 */
public class StartupComponents {
    private static final StartupComponents INSTANCE = new StartupComponents();
    private long startedAt;

    public static StartupComponents getInstance() {
        return INSTANCE;
    }

    public void init() {
        startedAt = System.currentTimeMillis();
        DeviceInfo.getInstance().getDeviceId();
        int starts = ModulePreferences.get("module.startup", "start_count", 0);
        ModulePreferences.put("module.startup", "start_count", starts + 1);
    }

    public long getStartedAt() {
        return startedAt;
    }
}
