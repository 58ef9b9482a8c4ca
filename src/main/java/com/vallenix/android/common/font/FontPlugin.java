package com.vallenix.android.common.font;

/**
 * The text size (sp) that question, option, blank and solution views take when they render. The
 * font bar offers 16, 19 and 22; nothing in this generation changes the size, so it stays at the
 * bar's default, the small one.
 */
public class FontPlugin {
    private static final int DEFAULT_SIZE = 16;
    private static final FontPlugin INSTANCE = new FontPlugin();

    private FontPlugin() {
    }

    public static FontPlugin getInstance() {
        return INSTANCE;
    }

    public int getSize() {
        return DEFAULT_SIZE;
    }
}
