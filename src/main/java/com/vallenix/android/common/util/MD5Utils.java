package com.vallenix.android.common.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of text or bytes, as lowercase hex or as a number. */
public class MD5Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Utils() {
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** The MD5 of the bytes as 32 lowercase hex digits. */
    public static String md5ToString(byte[] data) {
        return toHex(md5(data));
    }

    /** The MD5 of the text (UTF-8) as 32 lowercase hex digits. */
    public static String md5AndHex(String text) {
        return md5ToString(text.getBytes(UTF_8));
    }

    /** The first half (8 bytes, big-endian) of the MD5 of the text (UTF-8), as a long. */
    public static long halfDigest(String text) {
        byte[] digest = md5(text.getBytes(UTF_8));
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (digest[i] & 0xff);
        }
        return value;
    }
}
