package unnamed;

/** Where a course's solution calls go. */
public final class SolutionApis {
    private SolutionApis() {
    }

    /** The course's api root, e.g. "http://host/android/xingce/". */
    public static String baseUrl(String tiCourse) {
        String host = ApiHost.getBaseUrl();
        return (host.endsWith("/") ? host : host + "/") + "android/" + tiCourse + "/";
    }
}
