package unnamed;

/** The web page a shared one-to-one report opens (by its share id). */
public final class ShareUrlHelper {

    private ShareUrlHelper() {
    }

    public static String build(String shareId) {
        return UrlConfig.getH5BaseUrl() + "/one2one/report/share?share_id=" + shareId;
    }
}
