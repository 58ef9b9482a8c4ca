package unnamed;

/**
 * The order the questions of a keypoint list are in ("desc": newest added first, "asc": newest
 * last), kept per list (its filter name) in the preferences.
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
}
