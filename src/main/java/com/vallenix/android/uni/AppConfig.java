package com.vallenix.android.uni;

import com.vallenix.android.common.FbAppConfig;

/**
 * This app's build as the older (uni) code asks for it: the product (app code), version, course
 * set, and which of the sibling apps it is (this build is the civil-service "gwy" app).
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The product the server knows the app by, e.g. "gwy". */
    public static String getProduct() {
        return BuildConfig.APP_CODE;
    }

    public String getVersionName() {
        return FbAppConfig.getInstance().getVersionName();
    }

    public int getVersionCode() {
        return FbAppConfig.getInstance().getVersionCode();
    }

    /** The course set of the build, e.g. "gwy". */
    public String getCourseSet() {
        return BuildConfig.FLAVOR_courseSet;
    }

    public int getCourseSetId() {
        return BuildConfig.COURSE_SET_ID;
    }

    public boolean isGwy() {
        return "gwy".equals(BuildConfig.APP_CODE);
    }

    /** Whether this build is one of the sibling apps rather than the main one (the main one is gwy). */
    public boolean isAlternateApp() {
        return !isGwy();
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
