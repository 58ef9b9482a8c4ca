/*
 * App-wide configuration singleton that uses Gson to read the packaged asset config.json into a
 * UniConfig, and answers the flag and course-set queries from it. init() creates the shared
 * instance under a lock on FbAppConfig.class and loads the file in the same step, so the getters
 * below need init() to have run first. The overrides tie the shared base configuration to this
 * app's home, login and image activities.
 */
package com.vallenix.android.servant;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.IOUtils;
import com.vallenix.android.servant.activity.addon.ImageActivity;
import com.vallenix.android.servant.activity.portal.LoginActivity;
import com.vallenix.android.servant.config.UniConfig;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.servant.util.ActivityUtils;
import com.google.gson.Gson;

import java.io.InputStream;

public class AppConfig extends FbAppConfig {
    private UniConfig config;

    private AppConfig(){
    }

    /**
     * The identity is the prefix of the configured course set.
     */
    @Override
    public String getAppIndentity(){
        return getCourseSet().getPrefix();
    }

    @Override
    public Class<? extends FbActivity> getHomeActivityClass(){
        return ActivityUtils.getHomeActivityClass();
    }

    @Override
    public Class<? extends FbActivity> getLoginActivityClass(){
        return LoginActivity.class;
    }

    @Override
    public Class<? extends FbActivity> getImageActivityClass(){
        return ImageActivity.class;
    }

    public static void init() {
        if (me == null) {
            synchronized (FbAppConfig.class) {
                if (me == null) {
                    me = new AppConfig();
                    InputStream is = null;
                    try {
                        is = UniApplication.getInstance().getAssets().open("config.json");
                        String data = IOUtils.toString(is);
                        Gson GSON = new Gson();
                        ((AppConfig) me).config = GSON.fromJson(data, UniConfig.class);
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    } finally {
                        if (is != null) {
                            IOUtils.closeQuietly(is);
                        }
                    }
                }
            }
        }
    }

    public static AppConfig getInstance() {
        // Casts the shared base instance, so it relies on this class's init() having created that
        // instance.
        return (AppConfig) FbAppConfig.getInstance();
    }

    public UniConfig getConfig(){
        return config;
    }

    public UniConfig.PackageMode getMode(){
        return config.getMode();
    }

    public CourseSet getCourseSet(){
        return config.getCourseSet();
    }

    public int getCourseSetId(){
        return getCourseSet().getId();
    }

    public boolean isMultiQuiz(){
        return config.isMultiQuiz();
    }

    public boolean isDebug(){
        return config.isDebug();
    }

    @Override
    public boolean isNotOnline(){
        return config.isNotOnline();
    }

    @Override
    public boolean isVallenix(){
        return config.isVallenix();
    }

    public boolean isGaokao(){
        return config.isGaokao();
    }

    public boolean isGaozhong(){
        return config.isGaozhong();
    }

}
