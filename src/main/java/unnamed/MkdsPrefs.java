package unnamed;

/**
 * The mock-exam module's preferences ("module.mkds"): whether this device has registered an account
 * (set when a registration succeeds), and the flags of the guides shown and tips closed.
 */
public class MkdsPrefs {
    private static final String MODULE = "module.mkds";
    private static final String KEY_REGISTERED = "registered";
    private static final MkdsPrefs INSTANCE = new MkdsPrefs();

    public static MkdsPrefs getInstance() {
        return INSTANCE;
    }

    public static void setRegistered(boolean registered) {
        ModulePreferences.put(MODULE, KEY_REGISTERED, registered);
    }

    /** Whether the flag (a guide shown, a tip closed, ...) is set on this device. */
    public static boolean isFlagSet(String key) {
        return ModulePreferences.get(MODULE, key, false);
    }

    public static void setFlag(String key) {
        ModulePreferences.put(MODULE, key, true);
    }

    /** The preference key of the PK position tips the user has seen. */
    public static String getPkPositionTipsKey() {
        return "pk.position.tips";
    }

    /** Keeps that the user closed the tip. */
    public static void markTipClosed(String key) {
        setFlag(key);
    }

    /** The highest running mock-exam (and forecast) jam id the user has seen: a higher one shows as new. */
    public int getSeenMkdsJamId() {
        return ModulePreferences.get(MODULE, "seen.mkds.jam", 0);
    }

    public void setSeenMkdsJamId(int jamId) {
        ModulePreferences.put(MODULE, "seen.mkds.jam", jamId);
    }

    public int getSeenForecastJamId() {
        return ModulePreferences.get(MODULE, "seen.forecast.jam", 0);
    }

    public void setSeenForecastJamId(int jamId) {
        ModulePreferences.put(MODULE, "seen.forecast.jam", jamId);
    }

    /** Whether the guide {@code key} was shown on this device. */
    public static boolean isGuideShown(String key) {
        return isFlagSet(key);
    }

    public static void markGuideShown(String key) {
        setFlag(key);
    }
}
