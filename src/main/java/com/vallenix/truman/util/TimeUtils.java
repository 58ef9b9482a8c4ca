package com.vallenix.truman.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the lecture and mock-exam lists show them (times are epoch milliseconds). */
public class TimeUtils {

    /** A day, e.g. "2016年5月1日". */
    public static String formatDateCommon(long time) {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(time));
    }

    /** From a start to an end time, e.g. "5月1日 09:00-11:00", or with both days when they differ. */
    public static String formatPeriod(long start, long end) {
        SimpleDateFormat day = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
        boolean sameDay = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(start))
                .equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(end)));
        return day.format(new Date(start)) + "-"
                + (sameDay ? new SimpleDateFormat("HH:mm", Locale.CHINA) : day).format(new Date(end));
    }

    /** A span of milliseconds as hours, minutes and seconds, e.g. 3723000 gives "01:02:03". */
    public static String formatCountDown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** From one day to another, e.g. "2016年5月1日-2016年5月3日". */
    public static String formatDatePeriod(long start, long end) {
        return formatDateCommon(start) + "-" + formatDateCommon(end);
    }
}
