/*
 * Gives each cached data set a fixed array of short tokens that make up its cache key.
 */
package com.vallenix.android.uni.constant;

public class CacheConst {
    /**
     * Tokens are shared between arrays: "s" is in all but KEY_LABLE_LIST, and "global" is in six
     * of the nine.
     */
    public static final String[] KEY_USER_REPORT = new String[] {"lc", "s"};
    public static final String[] KEY_KEYPOINT_TREE = new String[] {"global", "lc", "s"};
    public static final String[] KEY_ERROR_KEYPOINT_TREE = new String[] {"global", "e", "s"};
    public static final String[] KEY_COLLECT_KEYPOINT_TREE = new String[] {"global", "c", "s"};
    public static final String[] KEY_NOTE_KEYPOINT_TREE = new String[] {"global", "n", "s"};
    public static final String[] KEY_EXERCISE_HISTORY = new String[] {"la", "s"};
    public static final String[] KEY_PAPER_LIST = new String[] {"global", "la", "s"};
    public static final String[] KEY_LABLE_LIST = new String[] {"global"};
    public static final String[] KEY_HOME_MENU = new String[] {"la", "c", "e", "n", "s"};
}
