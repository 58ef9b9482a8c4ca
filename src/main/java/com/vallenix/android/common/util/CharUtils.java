package com.vallenix.android.common.util;

/** Character tests for question text, which mixes ASCII and full-width (two-byte) spaces. */
public class CharUtils {
    private static final char TWO_BYTE_SPACE = '\u3000';

    public static boolean isSpace(char c) {
        return c == ' ' || isTwoByteSpace(c);
    }

    public static boolean isTwoByteSpace(char c) {
        return c == TWO_BYTE_SPACE;
    }
}
