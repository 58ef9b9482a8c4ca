package unnamed;

/** Addresses of the camp report's pages on the app's host. */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** The page that tells how the camp's capacity is reckoned. */
    public static String getCapacityUrl(int productId) {
        return ApiHost.getBaseUrl() + "/shenlun/trainingcamp/capacity?productId=" + productId;
    }

    /** The picture shared for a shared report. */
    public static String getShareImageUrl(String tiCourse, String sharedId) {
        return ApiHost.getBaseUrl() + "/android/" + tiCourse + "/share/image/" + sharedId;
    }
}
