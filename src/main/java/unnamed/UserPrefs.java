package unnamed;

/** Flags kept for the signed-in user on this device (each key is the user's own, see PrefStore.userKey). */
public class UserPrefs {

    private static final String KEY_PAPER_GUIDE = "guide.paper";
    private static final UserPrefs INSTANCE = new UserPrefs();

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    public boolean isPaperGuideShown() {
        return PrefStore.getInstance().getBoolean(PrefStore.userKey(KEY_PAPER_GUIDE), false);
    }

    public void setPaperGuideShown() {
        PrefStore.getInstance().putBoolean(PrefStore.userKey(KEY_PAPER_GUIDE), true);
    }
}
