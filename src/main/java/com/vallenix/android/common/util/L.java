package com.vallenix.android.common.util;

import android.util.Log;

/**
 * Log helper. The tag is either a string or an object, whose class's simple name is then used
 * (so {@code L.e(this, e)} logs under the caller's class).
 */
public final class L {

    private L() {
    }

    static String tag(Object tag) {
        if (tag == null) {
            return "L";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        Class<?> clazz = tag instanceof Class ? (Class<?>) tag : tag.getClass();
        String name = clazz.getSimpleName();
        // Anonymous classes have no simple name: fall back to the binary name's last part.
        return name.isEmpty() ? clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1) : name;
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void d(Object tag, Throwable t) {
        Log.d(tag(tag), t == null ? "null" : String.valueOf(t.getMessage()), t);
    }

    public static void i(Object tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(Object tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void w(Object tag, Throwable t) {
        Log.w(tag(tag), t);
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, Throwable t) {
        Log.e(tag(tag), t == null ? "null" : String.valueOf(t.getMessage()), t);
    }

    public static void e(Object tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }

    /** Logs {@code String.format(format, args)}; a format that doesn't fit is logged as it is. */
    public static void e(Object tag, String format, Object... args) {
        String msg;
        try {
            msg = String.format(format, args);
        } catch (RuntimeException e) {
            msg = format;
        }
        Log.e(tag(tag), msg);
    }
}
