/*
 * Formats a float with at most two fraction digits and drops trailing zeros, so 3.10f gives "3.1"
 * and 2f gives "2".
 */
package unnamed;

import java.text.DecimalFormat;

public class DecimalFormatUtils {
    public static String formatDecimal(float number) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(number);
    }

}
