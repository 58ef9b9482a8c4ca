package com.vallenix.android.gaokao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
