package unnamed;

/** The web page a shared report of a course opens (by the report's share id). */
public final class ShareUrlBuilder {

    private ShareUrlBuilder() {
    }

    public static String buildShareUrl(String tiCourse, String shareId) {
        return UrlConfig.getH5BaseUrl() + "/" + tiCourse + "/report/share?shareId=" + shareId;
    }
}
