package unnamed;

/**
 * The mock-exam module's preferences ("module.mkds"): whether this device has registered an account
 * (set when a registration succeeds).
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
}
