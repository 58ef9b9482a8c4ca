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
}
