/*
 * Pairs each database's file name with a schema version, matched by the same constant name in
 * DbName and DbVersion; USER_DATA and COMMON_DATA both sit at version 17.
 */
package com.vallenix.android.servant.constant;

public class DbConst {
    public static class DbName {
        public static final String NOTE = "note";
        public static final String QUESTION = "question";
        public static final String SOLUTION = "solution";
        public static final String USER_REPORT = "user_report";
        public static final String USER_DATA = "user_data_db";
        public static final String COMMON_DATA = "common_data_db";
    }

    /**
     * Each version here belongs to the DbName entry of the same name.
     */
    public static class DbVersion {
        public static final int NOTE = 6;
        public static final int QUESTION = 10;
        public static final int SOLUTION = 10;
        public static final int USER_REPORT = 12;
        public static final int USER_DATA = 17;
        public static final int COMMON_DATA = 17;
    }
}
