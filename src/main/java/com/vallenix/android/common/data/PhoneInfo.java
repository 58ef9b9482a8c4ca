package com.vallenix.android.common.data;

import android.os.Build;

/**
 * The phone the app runs on (maker, model, Android version), as the feedback sends it along; and
 * the one maker whose media player needs its own handling.
 */
public class PhoneInfo extends BaseData {
    private String manufacturer;
    private String brand;
    private String model;
    private String osVersion;
    private int sdkInt;

    public static PhoneInfo build() {
        PhoneInfo info = new PhoneInfo();
        info.manufacturer = Build.MANUFACTURER;
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        info.sdkInt = Build.VERSION.SDK_INT;
        return info;
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || "samsung".equalsIgnoreCase(Build.BRAND);
    }
}
