package unnamed;

/** The keys of the user's mock-exam (mkds) reminders in {@link PrefStore}. */
public final class MkdsPrefKeys {

    private MkdsPrefKeys() {
    }

    /** The last jam whose enrol reminder was answered. */
    public static String enrollTipJamKey() {
        return PrefStore.userKey("mkds.enrollTip.jam");
    }

    /** {@code key} for one jam of the user, e.g. "mkds.enrollTip.delay_45_{uid}". */
    public static String jamKey(String key, int jamId) {
        return PrefStore.userKey(key + "_" + jamId);
    }
}
