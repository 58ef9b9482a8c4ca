package unnamed;

/** The silences a teacher may give a member, each label with its length in seconds, by index. */
public class SilenceOptions {
    public static final String[] labels = {"10分钟", "1小时", "12小时", "1天", "7天"};
    public static final long[] durations = {10 * 60, 60 * 60, 12 * 60 * 60, 24 * 60 * 60, 7 * 24 * 60 * 60};
}
