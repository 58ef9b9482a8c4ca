package com.vallenix.android.common.util;

import java.util.Locale;

/**
 * Unit conversions: milliseconds into whole seconds, minutes or hours (rounded down), and a byte
 * count as readable text.
 */
public class UnitUtils {

    private UnitUtils() {
    }

    public static int getSeconds(long millis) {
        return (int) (millis / 1000);
    }

    public static int getMinutes(long millis) {
        return (int) (millis / (60 * 1000));
    }

    public static int getHours(long millis) {
        return (int) (millis / (60 * 60 * 1000));
    }

    /** A byte count as "512B", "1.5K", "2.0M" or "1.2G". */
    public static String getSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double size = bytes / 1024.0;
        String[] units = {"K", "M", "G"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
