package unnamed;

import java.text.DecimalFormat;

/** A study time in seconds as a number and its unit: minutes below an hour, else hours ("1.5" "小时"). */
public final class DurationFormatter {
    private static final long HOUR = 3600;

    private DurationFormatter() {
    }

    public static String value(long seconds) {
        return seconds < HOUR ? String.valueOf(seconds / 60) : new DecimalFormat("#.#").format(seconds / (double) HOUR);
    }

    public static String unit(long seconds) {
        return seconds < HOUR ? "分钟" : "小时";
    }

    /** A length in milliseconds as a clock, "mm:ss", or "HH:mm:ss" when withHours. */
    public static String format(long millis, boolean withHours) {
        long seconds = Math.max(0, millis / 1000);
        if (withHours) {
            return String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(java.util.Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A moment (ms since the epoch) as the time of day, "HH:mm". */
    public static String formatTime(long millis) {
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    /** A number of whole minutes as shown in a sentence ("90"). */
    public static String formatMinutes(long minutes) {
        return String.valueOf(Math.max(0, minutes));
    }
}
