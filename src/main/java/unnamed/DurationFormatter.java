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
}
