package com.vallenix.android.servant;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
