package unnamed;

/** Formats the values the prime lecture screens show. */
public final class ValueFormatter {

    private ValueFormatter() {
    }

    /** A moment as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return TimeFormatter.formatDateTime(millis);
    }
}
