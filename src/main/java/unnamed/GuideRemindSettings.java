package unnamed;

/**
 * The "do not remind again" choice of the mini-jam guide, kept per user in the account module's
 * preferences: once turned off the guide is not shown again to that user.
 */
public class GuideRemindSettings {

    private static final String MODULE = "module.account";
    private static final String KEY = "key_mini_jam_guide_disabled";
    private static final GuideRemindSettings INSTANCE = new GuideRemindSettings();

    public static GuideRemindSettings getInstance() {
        return INSTANCE;
    }

    public void disableRemind() {
        ModulePreferences.put(MODULE, key(), true);
    }

    public boolean isRemindDisabled() {
        return ModulePreferences.get(MODULE, key(), false);
    }

    private static String key() {
        return KEY + "." + UserSession.getInstance().getUserId();
    }
}
