package unnamed;

import android.content.Context;
import android.net.Uri;

/** The points pages: the user's points (with the session token), their detail and the FAQ. */
public final class PointsNavigator {
    private static final String PATH = "/vallenix-app-points/index.html";

    private PointsNavigator() {
    }

    public static String buildUrl(String baseUrl, String token) {
        return baseUrl + PATH + "?token=" + Uri.encode(token == null ? "" : token);
    }

    /** Opens the points detail page; false without a context. */
    public static boolean openDetail(Context context) {
        return open(context, "积分明细", "#/detail");
    }

    /** Opens the points FAQ page; false without a context. */
    public static boolean openFaq(Context context) {
        return open(context, "常见问题", "#/faq");
    }

    private static boolean open(Context context, String title, String page) {
        if (context == null) {
            return false;
        }
        ActivityUtils.openWebPage(context, title, ApiHost.getSiteUrl() + PATH + page);
        return true;
    }
}
