package unnamed;

/** Prices in yuan: at most two decimals, trailing zeros dropped ("99", "9.9", "0.01"). */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(double yuan) {
        return NumberFormatter.format(yuan, 2);
    }

    /** Same as {@link #format(double)}. */
    public static String formatYuan(double yuan) {
        return format(yuan);
    }

    /** Cents to yuan. */
    public static double toYuan(long cents) {
        return cents / 100.0;
    }

    /** "￥floor-top", or a single "￥price" when both ends are equal. */
    public static String formatRange(double floor, double top) {
        if (Double.compare(floor, top) == 0) {
            return "￥" + format(floor);
        }
        return "￥" + format(floor) + "-" + format(top);
    }
}
