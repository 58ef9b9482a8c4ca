/*
 * Compares dotted version strings part by part as numbers, ignoring any suffix from the first
 * hyphen, and checks whether a version lies in an inclusive range.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.common.util.NumberUtils;

public class VersionUtils {

    /**
     * @see java.lang.Comparable#compareTo
     */
    public static int compare(String vl, String vr) {
        // Drops everything from the first hyphen, so 1.2.3-beta compares as 1.2.3.
        vl = vl.replaceAll("-.*", "");
        vr = vr.replaceAll("-.*", "");
        return compare(vl.split("\\."), vr.split("\\."));
    }

    private static int compare(String[] vl, String[] vr) {
        int ln = Math.min(vl.length, vr.length);
        for (int i = 0; i < ln; ++i) {
            int l = NumberUtils.toInt(vl[i]);
            int r = NumberUtils.toInt(vr[i]);
            if (l < r) {
                return -1;
            }
            if (l > r) {
                return 1;
            }
        }

        // When all shared parts are equal the longer version is greater, so 1.2 sorts below 1.2.0.
        if (vl.length == vr.length) {
            return 0;
        }
        if (vl.length < vr.length) {
            return -1;
        }
        return 1;
    }

    public static boolean contains(String min, String max, String version) {
        // Both bounds are inclusive: true when min <= version <= max.
        return compare(min, version) <= 0 && compare(max, version) >= 0;
    }
}
