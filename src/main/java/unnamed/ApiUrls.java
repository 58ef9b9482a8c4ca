package unnamed;

/**
 * Urls of the app's server ({@link ApiHost}): the host, a course's prefix
 * ({@code <host>/android/<course>}, as the app's CourseUrl builds it) and the paths that the app's
 * other url builders give for the same calls (truman/uni CourseUrl, TrumanUrl).
 */
public class ApiUrls {

    /** The app's server, without a trailing slash. */
    public static String getHost() {
        return trimSlash(ApiHost.getBaseUrl());
    }

    public static String baseUrl() {
        return getHost();
    }

    /** A path on the app's server. */
    public static String getUrl(String path) {
        return getHost() + (path.startsWith("/") ? path : "/" + path);
    }

    public static String build(String path) {
        return getUrl(path);
    }

    /** The api prefix of a course: {@code <host>/android/<course>}. */
    public static String prefix(String course) {
        return getHost() + "/android/" + course;
    }

    /** Base url (with trailing slash) of a course's Retrofit services. */
    /** An episode's room ticket, under a lecture course's prefix. */
    public static String getTicketUrl(String kePrefix, long episodeId, int bizType) {
        return String.format("%s/episodes/%d/ticket?biz_type=%d", prefix(kePrefix), episodeId, bizType);
    }

    public static String getTicketUrlWithType(String kePrefix, long episodeId, int bizType, int bizId) {
        return getTicketUrl(kePrefix, episodeId, bizType) + "&biz_id=" + bizId;
    }

    public static String getBaseUrl(String course) {
        return prefix(course) + "/";
    }

    public static String withCourse(String course) {
        return getBaseUrl(course);
    }

    /** The pay state of the class a secret paper is sold in, under a course set's prefix. */
    public static String getMijuanPayInfoUrl(String courseSetPrefix, long classId) {
        return String.format("%s/secret_papers/classes/%s/pay_info", prefix(courseSetPrefix), classId);
    }

    /** An episode of a lecture course (truman CourseUrl.episodeUrl). */
    public static String episodeUrl(String course, long episodeId) {
        return String.format("%s/episodes/%s", prefix(course), episodeId);
    }

    /** The user's own comment on an episode (truman CourseUrl.commentMineUrl). */
    public static String episodeCommentMineUrl(String course, long episodeId) {
        return String.format("%s/episodes/%d/comments/my", prefix(course), episodeId);
    }

    /** The comments of an episode (truman CourseUrl.episodeCommentUrl). */
    public static String getEpisodeCommentUrl(String course, long episodeId) {
        return String.format("%s/episodes/%d/comments", prefix(course), episodeId);
    }

    /** The assistants of an episode (TrumanUrl.assistantUrl). */
    public static String assistantUrl(String episodeId) {
        return String.format("%s/episodes/%s/assistants", prefix(DEFAULT_COURSE), episodeId);
    }

    /** The app config (TrumanUrl.remoteConfig, on the app's host and its default course). */
    public static String getRemoteConfigUrl() {
        return prefix(DEFAULT_COURSE) + "/apps/config";
    }

    /** The data versions of a course's home (uni CourseUrl.homeVersionUrl), under a course prefix url. */
    public static String getHomeDataVersionUrl(String coursePrefixUrl) {
        return trimSlash(coursePrefixUrl) + "/course-versions";
    }

    /** The PC code of a lecture's episode (TrumanUrl.lecturePcCode, with the episode as a query). */
    public static String getPcCodeUrl(String course, long lectureId, int episodeId) {
        return String.format("%s/lectures/%s/code?episodeId=%d", prefix(course), lectureId, episodeId);
    }

    /** The live episodes of an interview-training lecture. */
    public static String getLiveEpisodeListUrl(String course, long lectureId) {
        return String.format("%s/interview_training/lectures/%d/live_episodes", prefix(course), lectureId);
    }

    /** A page of the replayed episodes of an interview-training lecture. */
    public static String getReplayEpisodeListUrl(String course, long lectureId, int page, int size) {
        return String.format("%s/interview_training/lectures/%d/replay_episodes?start=%d&len=%d", prefix(course),
                lectureId, page * size, size);
    }

    /** The PK of the current course (uni CourseUrl's pk urls): {@code <host>/android/<course>/pk/<path>}. */
    public static String pk(String path) {
        return String.format("%s/pk/%s", prefix(CourseManager.getInstance().getCurrentCourse()), path);
    }

    /** A page of the user's PK history: from the cursor on, at most {@code limit}. */
    public static String pkHistoryList(int cursor, int limit) {
        return pk(String.format("history?cursor=%d&limit=%d", cursor, limit));
    }

    /** The course of the app's lecture urls when none is given (TrumanUrl's course prefix). */
    static final String DEFAULT_COURSE = "gwy";

    private static String trimSlash(String url) {
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
