package unnamed;

/** The sources of the home's own content: its module config (main) and its red dots (sub). */
public final class HomeSources {
    private HomeSources() {
    }

    public static String main() {
        return "/android/{tiCourse}/course/module/config/v2";
    }

    public static String sub() {
        return "/app/android/{tiCourse}/reddot";
    }
}
