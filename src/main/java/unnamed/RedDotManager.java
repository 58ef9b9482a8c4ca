package unnamed;

/**
 * Red dots ("new" marks) on entries: a key counts as seen once the user has opened it.
 */
public class RedDotManager {
    private static final String MODULE = "module.reddot";
    private static final RedDotManager INSTANCE = new RedDotManager();

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    public boolean isSeen(String key) {
        return ModulePreferences.get(MODULE, key, false);
    }

    public void markSeen(String key) {
        ModulePreferences.put(MODULE, key, true);
    }
}
