package unnamed;

/** Links the app shares: the app's download page on the site host. */
public final class ShareUrls {

    private ShareUrls() {
    }

    /** The page where a friend downloads the app. */
    public static String getAppUrl() {
        return ApiHost.buildUrl("/download/app");
    }
}
