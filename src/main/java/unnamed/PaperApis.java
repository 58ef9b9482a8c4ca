package unnamed;

/** Where a course's paper calls go: the course's api root, as for its solutions. */
public final class PaperApis {
    private PaperApis() {
    }

    public static String baseUrl(String tiCourse) {
        return SolutionApis.baseUrl(tiCourse);
    }
}
