package unnamed;

/** Durations as the question screens show them. */
public class TimeFormatHelper {

    /** A duration in milliseconds as minutes and seconds, e.g. "10分钟" or "1分30秒". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long rest = seconds % 60;
        if (minutes == 0) {
            return rest + "秒";
        }
        return rest == 0 ? minutes + "分钟" : minutes + "分" + rest + "秒";
    }
}
