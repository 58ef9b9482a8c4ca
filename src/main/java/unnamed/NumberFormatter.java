package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Numbers as the screens show them: rounded half up, trailing zeros dropped ("85", "85.5"). */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    /** At most one decimal place. */
    public static String format(double value) {
        return format(value, 1);
    }

    /** At most {@code decimals} decimal places, rounded half up, without trailing zeros. */
    public static String format(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        BigDecimal d = new BigDecimal(Double.toString(value)).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP)
                .stripTrailingZeros();
        if (d.signum() == 0) {
            return "0";
        }
        return d.toPlainString();
    }
}
