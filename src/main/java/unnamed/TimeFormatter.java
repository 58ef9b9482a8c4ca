package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the screens show them. Durations are in seconds ("05:07", "1:02:03") unless a member says
 * milliseconds; points in time are epoch milliseconds in the device's time zone.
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

    /** Same as {@link #formatDuration}: a running timer in seconds. */
    public static String formatSeconds(long seconds) {
        return formatDuration(seconds);
    }

    /** A countdown given in milliseconds, as a clock; a started second counts as a whole one. */
    public static String formatCountdown(long millis) {
        return formatDuration((Math.max(millis, 0) + 999) / 1000);
    }

    /** Time passed, given in milliseconds, as a clock. */
    public static String formatElapsed(long millis) {
        return formatDuration(Math.max(millis, 0) / 1000);
    }

    /** Same as {@link #formatElapsed}. */
    public static String formatElapsedTime(long millis) {
        return formatElapsed(millis);
    }

    /** Whole minutes in {@code millis}. */
    public static long toMinutes(long millis) {
        return Math.max(millis, 0) / 60000;
    }

    /** A time limit given in milliseconds: "10分钟", or "1分30秒" when not whole minutes. */
    public static String formatLimitDuration(long millis) {
        long s = Math.max(millis, 0) / 1000;
        if (s % 60 == 0) {
            return s / 60 + "分钟";
        }
        return s >= 60 ? s / 60 + "分" + s % 60 + "秒" : s + "秒";
    }

    /** A span of time in words: "1小时30分钟", "30分钟", under a minute "45秒"; negatives as 0. */
    public static String formatSpan(long seconds) {
        long s = Math.max(seconds, 0);
        if (s < 60) {
            return s + "秒";
        }
        return formatSpan(s, "小时", "分钟");
    }

    /** Hours and whole minutes with the given units ("1h30min", "45min"); hours only when there are any. */
    public static String formatSpan(long seconds, String hourUnit, String minuteUnit) {
        long s = Math.max(seconds, 0);
        long h = s / 3600;
        long m = s % 3600 / 60;
        if (h == 0) {
            return m + minuteUnit;
        }
        return m == 0 ? h + hourUnit : h + hourUnit + m + minuteUnit;
    }

    /** Time left, given in milliseconds: "2天3小时", "3小时5分钟", "5分钟" (a started minute counts). */
    public static String formatRemainTime(long millis) {
        long minutes = (Math.max(millis, 0) + 59999) / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long mins = minutes % 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + mins + "分钟";
        }
        return mins + "分钟";
    }

    /**
     * A point in time as lists show it: "HH:mm" today, "MM-dd HH:mm" earlier this year, else
     * "yyyy-MM-dd HH:mm". Values too small to be epoch milliseconds (before 1973) are epoch seconds.
     */
    public static String format(long time) {
        long millis = time > 0 && time < 100_000_000_000L ? time * 1000 : time;
        long now = System.currentTimeMillis();
        String pattern;
        if (isSameDay(millis, now)) {
            pattern = "HH:mm";
        } else if (year(millis) == year(now)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Same as {@link #format(long)}. */
    public static String formatTime(long time) {
        return format(time);
    }

    private static int year(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    /** Midnight at the start of the day of {@code millis}. */
    public static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "3月9日". */
    public static String formatDay(long millis) {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(millis));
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

    /** Whether the time lies within the seven days before now (a time in the future does not). */
    public static boolean isWithinOneWeek(long millis) {
        long now = System.currentTimeMillis();
        return millis <= now && now - millis < 7L * 24 * 3600 * 1000;
    }
}
