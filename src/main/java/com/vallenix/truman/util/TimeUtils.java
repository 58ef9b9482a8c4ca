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

    /** From one day to another, e.g. "2016年5月1日-2016年5月3日". */
    public static String formatDatePeriod(long start, long end) {
        return formatDateCommon(start) + "-" + formatDateCommon(end);
    }
}
