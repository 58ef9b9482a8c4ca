package unnamed;

/**
 * Which discovery tab the user sees before consenting to the privacy policy: 1 not chosen yet,
 * 2 the full discovery, 3 the basic (no-privacy) discovery, 4 consent given (full discovery).
 * The choice is kept in the account module's preferences.
 */
public class DiscoveryMode {
    public static final int NOT_CHOSEN = 1;
    public static final int FULL = 2;
    public static final int BASIC = 3;
    public static final int AGREED = 4;
    private static final String MODULE = "module.account";
    private static final String KEY = "key_discovery_mode";

    public static int getMode() {
        return ModulePreferences.get(MODULE, KEY, NOT_CHOSEN);
    }

    public static void setMode(int mode) {
        ModulePreferences.put(MODULE, KEY, mode);
    }

    /** The mode the home screen starts with: a basic choice stays basic, anything else shows the full tab. */
    public static int getInitialMode() {
        return getMode() == BASIC ? BASIC : FULL;
    }
}
