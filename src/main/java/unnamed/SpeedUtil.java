package unnamed;

/** Steps through {@link SpeedConstants#SPEEDS}: after the fastest comes the slowest again. */
public final class SpeedUtil {
    private SpeedUtil() {
    }

    public static float next(float speed) {
        float[] speeds = SpeedConstants.SPEEDS;
        for (int i = 0; i < speeds.length; i++) {
            if (speeds[i] == speed) {
                return speeds[(i + 1) % speeds.length];
            }
        }
        return speeds[0];
    }
}
