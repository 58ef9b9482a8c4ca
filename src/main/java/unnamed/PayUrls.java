package unnamed;

/** The price endpoints of a course's orders on the app's host. */
public final class PayUrls {

    private PayUrls() {
    }

    /** The price of an order before it is made (its discounts applied). */
    public static String discountUrl(String kePrefix) {
        return ApiHost.getBaseUrl() + "/android/" + kePrefix + "/v3/orders/pre";
    }

    /** The same price with the order's coupon taken off. */
    public static String couponDiscountUrl(String kePrefix) {
        return discountUrl(kePrefix) + "?withCoupon=true";
    }
}
