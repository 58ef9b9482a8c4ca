package unnamed;

/**
 * The order the questions of a keypoint list are in ("desc": newest added first, "asc": newest
 * last), kept per list (its filter name) in the preferences; and the purchase order of one product
 * ({@link #createRequestOrder}).
 */
public final class OrderUtils {

    private static final String MODULE = "ti.keypoint.order";
    public static final String DESC = "desc";
    public static final String ASC = "asc";

    private OrderUtils() {
    }

    public static String getOrder(String filterName) {
        Object order = ModulePreferences.get(MODULE, filterName, DESC);
        return order instanceof String ? (String) order : DESC;
    }

    public static void setOrder(String filterName, String order) {
        ModulePreferences.put(MODULE, filterName, order);
    }

    /** An order of one of this product, at its price. */
    public static com.vallenix.android.module.pay.data.RequestOrder createRequestOrder(
            com.vallenix.android.module.pay.activity.base_new.ProductInfo product) {
        com.vallenix.android.module.pay.data.RequestOrder.Item item = new com.vallenix.android.module.pay.data.RequestOrder.Item();
        item.setProductId(product.getProductId());
        item.setContentType(product.getContentType());
        item.setQuantity(1);
        com.vallenix.android.module.pay.data.RequestOrder order = new com.vallenix.android.module.pay.data.RequestOrder();
        order.setContents(java.util.Collections.singletonList(item));
        order.setTotalFee(product.getPrice());
        order.setPayFee(product.getPayPrice());
        return order;
    }
}
