package unnamed;

import android.app.Application;

import com.vallenix.android.uni.BuildConfig;

/**
 * The configuration of the app's exam module as the build sets it: its name (the app code), the
 * course set and the question bank's course prefix (handed to {@link TikuConfig}).
 */
public class ModuleConfig {
    private static final ModuleConfig INSTANCE = new ModuleConfig();

    private String name = BuildConfig.APP_CODE;
    private String courseSet = BuildConfig.FLAVOR_courseSet;
    private int courseSetId = BuildConfig.COURSE_SET_ID;

    public static ModuleConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        TikuConfig.getInstance().init(application);
        TikuConfig.getInstance().setCoursePrefix(BuildConfig.COURSE_SET_PREFIX);
    }

    public String getName() {
        return name;
    }

    public String getCourseSet() {
        return courseSet;
    }

    public int getCourseSetId() {
        return courseSetId;
    }
}
