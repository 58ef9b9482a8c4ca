package unnamed;

/** Where the interview Q&A student's API of a lecture course lives. */
public final class InterviewQAStudentUrls {

    private InterviewQAStudentUrls() {
    }

    /** The course's android path on the app's server; ends with "/", so the API's relative paths go under it. */
    public static String baseUrl(String kePrefix) {
        return String.format("%s/", ApiHost.buildUrl(String.format("/android/%s", kePrefix)));
    }
}
