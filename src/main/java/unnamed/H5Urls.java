package unnamed;

/** Addresses of the app's web pages on the site host. */
public final class H5Urls {
    /** A camp's rank page: product id, class id, course prefix, then the page's start and length. */
    public static final String RANK_URL_FORMAT = ApiHost.getSiteUrl()
            + "/h5/camp/rank?product_id=%d&class_id=%d&tiku_prefix=%s&start=%d&len=%d";

    /**
     * A camp's summary page: product id, class id, course prefix, the camp's status, 3 for a
     * vocabulary camp (else 0) and the product type.
     */
    public static final String CAMP_SUMMARY_URL = ApiHost.getSiteUrl()
            + "/h5/camp/summary?product_id=%d&class_id=%d&tiku_prefix=%s&status=%d&type=%d&product_type=%d";

    /** A camp's common questions page: the course prefix. */
    public static final String URL_CAMP_QUESTIONS = ApiHost.getSiteUrl() + "/h5/camp/questions?tiku_prefix=%s";

    private H5Urls() {
    }
}
