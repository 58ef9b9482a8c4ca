/*
 * Gives today's date, or today's date and time, as text in the device's default time zone. Each
 * formatter is built on first use and kept for later calls.
 */
package com.vallenix.android.uni.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    private static SimpleDateFormat format;
    private static SimpleDateFormat format1;

    public static String getDate() {
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateTime() {
        if (format1 == null) {
            format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        return format1.format(new Date(System.currentTimeMillis()));
    }
}
