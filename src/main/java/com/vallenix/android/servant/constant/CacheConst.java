/*
 * Lists the parts that make up each cache key as string arrays. The collected, error and note
 * trees use the plain keypoint tree's parts with one extra part inserted after the second one.
 */
package com.vallenix.android.servant.constant;

public class CacheConst {
    /**
     * These arrays are public and mutable; code must not write into them, since every reader
     * shares the same instance.
     */
    public static final String [] KEY_COURSE_KEYPOINT_TREE = {"global", "k"};
    public static final String [] KEY_HISTORY = {"global", "lc", "la", "c", "e", "n", "k", "s"};
    public static final String [] KEY_OPTIONAL_KEYPOINT = {"global", "op", "k", "s"};
    public static final String [] KEY_RANK_INFO = {"global", "k", "s"};
    public static final String [] KEY_USER_REPORT = {"lc", "k", "s"};

    public static final String [] KEY_KEYPOINT_TREE = {"global", "lc", "op", "k", "s"};
    public static final String [] KEY_COLLECT_KEYPOINT_TREE = {"global", "lc", "c", "op", "k", "s"};
    public static final String [] KEY_ERROR_KEYPOINT_TREE = {"global", "lc", "e", "op", "k", "s"};
    public static final String [] KEY_NOTE_KEYPOINT_TREE = {"global", "lc", "n", "op", "k", "s"};
    public static final String [] KEY_EXERCISE_HISTORY = {"lc", "la", "op", "s"};
    public static final String [] KEY_HOME_MENU = {"home_menu", "lc", "la", "c", "e", "n", "op", "s"};
}
