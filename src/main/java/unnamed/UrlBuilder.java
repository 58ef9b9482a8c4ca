package unnamed;

/** Addresses on the app's host that the older (uni) screens build. */
public class UrlBuilder {

    /** The user's rating and comments of an in-person lecture: {@code /android/{kePrefix}/lectures/{lectureId}/offline_comment}. */
    public static String build(String kePrefix, long lectureId) {
        return ApiHost.getBaseUrl() + "/android/" + kePrefix + "/lectures/" + lectureId + "/offline_comment";
    }

    /** An address of the app's api: {@code /android/{path}}. */
    public static String build(String path) {
        return ApiHost.getBaseUrl() + "/android/" + path;
    }

    /** Whether the user may enter a course's interview training: {@code /android/{prefix}/interview_training/entry}. */
    public static String getInterviewEntryUrl(String prefix) {
        return build(prefix + "/interview_training/entry");
    }

    /** What the mini mock exam's landing page says: {@code /android/{course}/miniJam/frontPage}. */
    public static String getFrontPageUrl(String course) {
        return build(course + "/miniJam/frontPage");
    }

    /** Where the user stands in the course's latest mini mock exam: {@code /android/{course}/getMiniJam}. */
    public static String getMiniMkdsInfoUrl(String course) {
        return build(course + "/getMiniJam");
    }
}
