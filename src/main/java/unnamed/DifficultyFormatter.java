package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Shows a sheet's difficulty (a decimal score) with a fixed number of decimals, rounded half up. */
public final class DifficultyFormatter {

    private DifficultyFormatter() {
    }

    /** E.g. format(3.25, 1) is "3.3"; a negative number of decimals counts as 0. */
    public static String format(double difficulty, int decimals) {
        if (Double.isNaN(difficulty) || Double.isInfinite(difficulty)) {
            difficulty = 0;
        }
        return BigDecimal.valueOf(difficulty).setScale(Math.max(0, decimals), RoundingMode.HALF_UP).toPlainString();
    }
}
