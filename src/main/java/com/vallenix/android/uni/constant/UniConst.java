/*
 * Holds shared constants: a QR version number and four string keys for browse types, grouped in
 * BrowseConst.
 */
package com.vallenix.android.uni.constant;

public class UniConst {

    public static final int QR_VERSION = 2;

    public static class BrowseConst {
        public static final String GIANT_TYPE = "giant";
        public static final String WRONG_TYPE = "wrong";
        public static final String COLLECT_TYPE = "collect";
        public static final String NOTE_TYPE = "note";
    }
}
