package unnamed;

/** Formats the values the prime lecture screens show. */
public final class ValueFormatter {

    private ValueFormatter() {
    }

    /** A moment as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return TimeFormatter.formatDateTime(millis);
    }

    /** A span given in milliseconds, in words ("1小时30分钟"). */
    public static String formatDuration(long millis) {
        return TimeFormatter.formatSpan(millis / 1000);
    }

    /** A span given in seconds, in words. */
    public static String formatDurationSeconds(long seconds) {
        return TimeFormatter.formatSpan(seconds);
    }

    /** A statistic's value as the tile shows it: as the server gave it. */
    public static String format(String value) {
        return value;
    }
}
