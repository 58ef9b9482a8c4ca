package unnamed;

/** The api root of a course's keypoint calls ("http://host/android/{tiCourse}/"). */
public final class KeypointApiPath {
    private KeypointApiPath() {
    }

    public static String buildPath(String tiCourse) {
        return SolutionApis.baseUrl(tiCourse);
    }
}
