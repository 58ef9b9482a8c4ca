package com.vallenix.android.common.util;

import android.util.Base64;

/** Base64 of the platform ({@link Base64}); flags are its flags (DEFAULT, NO_WRAP, ...). */
public class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
