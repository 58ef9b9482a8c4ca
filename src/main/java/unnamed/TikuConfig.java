package unnamed;

import android.app.Application;

/**
 * The question bank's setting: the course prefix of the app's exams ("xingce"), used in the
 * question bank's urls.
 */
public class TikuConfig {
    private static final TikuConfig INSTANCE = new TikuConfig();
    private String coursePrefix = "xingce";
    private Application application;

    public static TikuConfig getInstance() {
        return INSTANCE;
    }

    public void setCoursePrefix(String coursePrefix) {
        this.coursePrefix = coursePrefix;
    }

    public String getCoursePrefix() {
        return coursePrefix;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
