package unnamed;

/** Urls of the lecture (ke) server's list endpoints. */
public final class KeUrlBuilder {

    private KeUrlBuilder() {
    }

    /** One page of a teacher's episodes: {@code len} of them from {@code start}. */
    public static String teacherEpisodesUrl(String kePrefix, int teacherId, int start, int len) {
        return ApiHost.buildUrl("/android/" + kePrefix + "/v3/teachers/" + teacherId + "/episodes?start=" + start + "&len=" + len);
    }
}
