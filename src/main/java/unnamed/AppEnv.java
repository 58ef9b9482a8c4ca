package unnamed;

/** Where the app's requests go for the course the user is in: that course and its api url. */
public class AppEnv {

    private static final AppEnv INSTANCE = new AppEnv();

    public static AppEnv getInstance() {
        return INSTANCE;
    }

    /** The current course's api url, {@code <host>/android/<course>}. */
    public String getHostUrl() {
        return ApiUrls.prefix(CourseManager.getInstance().getCurrentCourse());
    }

    public int getCourseId() {
        return CourseManager.getInstance().getCurrentCourseId();
    }
}
