package unnamed;

/** The course the home's banners were last loaded for: their content lives in that course. */
public class BannerConfig {

    private static final BannerConfig INSTANCE = new BannerConfig();
    private volatile String coursePrefix;

    public static BannerConfig getInstance() {
        return INSTANCE;
    }

    public String getCoursePrefix() {
        return coursePrefix != null ? coursePrefix : CourseManager.getInstance().getCurrentCourse();
    }

    public void setCoursePrefix(String coursePrefix) {
        this.coursePrefix = coursePrefix;
    }
}
