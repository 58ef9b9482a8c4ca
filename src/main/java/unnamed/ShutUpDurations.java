package unnamed;

/** How long a group can be muted for: the labels a picker shows and their lengths in seconds, index by index. */
public final class ShutUpDurations {
    public static final String[] LABELS = {"1小时", "1天", "7天", "30天"};
    public static final long[] VALUES = {3600L, 86400L, 7 * 86400L, 30 * 86400L};

    private ShutUpDurations() {
    }
}
