package com.vallenix.android.common.util;

import java.util.Map;

/** The app-wide log of notable events (a message, with optional values), written to the log. */
public class GL {

    private GL() {
    }

    public static void i(String msg) {
        i(msg, null);
    }

    public static void i(String msg, Map<String, Object> addition) {
        L.i("GL", addition == null ? msg : msg + " " + addition);
    }
}
