package unnamed;

/**
 * Every feature is off, whatever arguments are passed.
 */
public final class FeatureFlags {

    /**
     * Always reports the flag as disabled.
     */
    public static boolean isEnabled(ah6 feature, int status) {
        return false;
    }
}
