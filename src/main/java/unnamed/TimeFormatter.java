package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the screens show them. Durations are in seconds ("05:07", "1:02:03"); points in time are
 * epoch milliseconds in the device's time zone.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** A duration as a clock: "mm:ss" under an hour, "h:mm:ss" from an hour on; negatives as 0. */
    public static String formatDuration(long seconds) {
        long s = Math.max(seconds, 0);
        long h = s / 3600;
        long m = s % 3600 / 60;
        long sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** A countdown in seconds, as {@link #formatDuration}. */
    public static String formatCountdown(long seconds) {
        return formatDuration(seconds);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** "HH:mm". */
    public static String formatClock(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /** "MM-dd HH:mm-HH:mm" within one day, else "MM-dd HH:mm-MM-dd HH:mm". */
    public static String formatRange(long startMillis, long endMillis) {
        String start = new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(startMillis));
        String end = new SimpleDateFormat(isSameDay(startMillis, endMillis) ? "HH:mm" : "MM-dd HH:mm", Locale.US)
                .format(new Date(endMillis));
        return start + "-" + end;
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(millis1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
