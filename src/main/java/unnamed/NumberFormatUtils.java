package unnamed;

/** Numbers written out: titles' Chinese numerals (问题一, 问题十二), and scores with a few decimals. */
public final class NumberFormatUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private NumberFormatUtils() {
    }

    /** 1..99 in Chinese numerals; other numbers in digits. */
    public static String formatIndex(int index) {
        if (index <= 0 || index >= 100) {
            return String.valueOf(index);
        }
        if (index < 10) {
            return DIGITS[index];
        }
        int tens = index / 10;
        int ones = index % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
    /** A number with at most {@code digits} decimals and no trailing zero (7.50 is "7.5", 80.0 is "80"). */
    public static String format(double value, int digits) {
        java.math.BigDecimal number = java.math.BigDecimal.valueOf(value).setScale(digits, java.math.RoundingMode.HALF_UP);
        return number.stripTrailingZeros().toPlainString();
    }
}
