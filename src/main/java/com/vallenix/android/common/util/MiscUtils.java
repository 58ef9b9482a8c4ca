package com.vallenix.android.common.util;

/**
 * Small helpers for request parameters.
 */
public class MiscUtils {

    private MiscUtils() {
    }

    /** The ids comma-separated, as a request parameter ("3,5,8"; empty for none). */
    public static String idsToString(int[] ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(ids[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Whether the feedback text is a command for the app rather than feedback (then it is not
     * sent). The app knows no such command, so every text is feedback.
     */
    public static boolean checkMagic(String content) {
        return false;
    }
}
