package com.vallenix.android.common.util;

import java.util.Map;

/**
 * The app's growth log: named events with their parameters. No log service stands behind it here:
 * the events go to the app's log.
 */
public class GL {

    public static void i(String event) {
        L.i(GL.class, event);
    }

    public static void i(String event, Map<String, Object> parameters) {
        L.i(GL.class, event + " " + parameters);
    }
}
