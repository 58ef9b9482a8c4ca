package unnamed;

import java.util.Arrays;

/** Copies and reverses float arrays. */
public final class FloatArrayUtils {
    private FloatArrayUtils() {
    }

    public static float[] copyOf(float[] values) {
        return Arrays.copyOf(values, values.length);
    }

    public static void reverse(float[] values) {
        for (int i = 0, j = values.length - 1; i < j; i++, j--) {
            float t = values[i];
            values[i] = values[j];
            values[j] = t;
        }
    }
}
