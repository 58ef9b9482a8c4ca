package com.vallenix.android.uni;

import com.google.gson.Gson;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.uni.data.course.CourseSet;

import java.util.Collections;
import java.util.List;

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

    public String getPackageName() {
        return FbAppConfig.getInstance().getPackageName();
    }

    public String getVersionName() {
        return FbAppConfig.getInstance().getVersionName();
    }

    public int getVersionCode() {
        return FbAppConfig.getInstance().getVersionCode();
    }

    /** The course set of the build (its prefix e.g. "gwy" and id). */
    public CourseSet getCourseSet() {
        return new Gson().fromJson("{\"id\":" + BuildConfig.COURSE_SET_ID + ",\"prefix\":\""
                + BuildConfig.FLAVOR_courseSet + "\"}", CourseSet.class);
    }

    /** The course sets this build offers: one, its own. */
    public List<CourseSet> getCourseSetList() {
        return Collections.singletonList(getCourseSet());
    }

    /** Whether the user chooses among several course sets; this build has its one. */
    public boolean isMultiCourseSet() {
        return getCourseSetList().size() > 1;
    }

    /** The app type the server and the app's web pages know this app by (as AppInitializer tells the pages). */
    public int getAppType() {
        return 29;
    }

    public int getCourseSetId() {
        return BuildConfig.COURSE_SET_ID;
    }

    /** Whether this build carries the main brand (its default pictures and licence name). */
    public boolean isVallenix() {
        return com.vallenix.android.common.FbAppConfig.getInstance().isVallenix();
    }

    public boolean isGwy() {
        return "gwy".equals(BuildConfig.APP_CODE);
    }

    /** Whether this build is one of the sibling apps rather than the main one (the main one is gwy). */
    public boolean isAlternateApp() {
        return !isGwy();
    }

    /** Whether the build talks to the debug servers (its server flavour is not "online"). */
    public boolean isDevServer() {
        return !"online".equals(BuildConfig.FLAVOR_server);
    }

    /** The screen that shows one picture (the uni image viewer). */
    public Class<? extends android.app.Activity> getImageActivityClass() {
        return com.vallenix.android.uni.activity.addon.ImageActivity.class;
    }

    public com.vallenix.android.uni.config.UniConfig getConfig() {
        return new com.vallenix.android.uni.config.UniConfig();
    }

    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /** Whether this build's course set is the gaokao one (the older generation's screens ask). */
    public boolean isGaokao() {
        return getCourseSetId() == com.vallenix.android.servant.constant.CourseSetConst.ID_GAOKAO;
    }

    /** Whether this build's course set is the gaozhong one. */
    public boolean isGaozhong() {
        return getCourseSetId() == com.vallenix.android.servant.constant.CourseSetConst.ID_GAOZHONG;
    }
}
