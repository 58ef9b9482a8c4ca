package com.vallenix.android.common.ubb;

/**
 * The UBB markup of a tag by its numeric id, as the question text carries it: tag 11 is the
 * paragraph, written "[p]" ... "[/p]".
 */
public class UbbTags {
    public static final int PARAGRAPH = 11;

    public static String begin(int tag) {
        return "[" + name(tag) + "]";
    }

    public static String end(int tag) {
        return "[/" + name(tag) + "]";
    }

    private static String name(int tag) {
        if (tag == PARAGRAPH) {
            return "p";
        }
        throw new IllegalArgumentException("unknown ubb tag " + tag);
    }
}
