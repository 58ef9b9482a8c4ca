package com.vallenix.android.gaozhong;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
