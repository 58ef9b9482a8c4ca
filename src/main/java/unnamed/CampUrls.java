package unnamed;

import java.util.Locale;

/** Addresses of a camp's web pages on the site host. */
public final class CampUrls {

    private CampUrls() {
    }

    /** The camp's capacity page of a product. */
    public static String buildProductUrl(int productId) {
        return String.format(Locale.CHINA, "%s/h5/camp/capacity?product_id=%d", ApiHost.getSiteUrl(), productId);
    }
}
