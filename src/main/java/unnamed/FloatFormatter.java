package unnamed;

import androidx.annotation.NonNull;

/**
 * 浮点数格式化为字符串
 */
public interface FloatFormatter {
    /**
     * 将浮点数格式化为字符串
     * @param value 浮点数值
     * @return 浮点数值的字符串
     */
    @NonNull
    String format(float value);

    /** The value with the given number of decimals, e.g. 85.71 with 1 gives "85.7". */
    @NonNull
    static String format(double value, int decimals) {
        return String.format(java.util.Locale.CHINA, "%." + decimals + "f", value);
    }
}
