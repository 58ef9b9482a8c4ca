package unnamed;

/** Times shown in a PK. */
public class PkTimeUtils {

    /** A wait of that many seconds, in whole minutes (a started one counts) under an hour, e.g. "3分钟", else hours and minutes. */
    public static String formatWaitTime(long seconds) {
        long minutes = (Math.max(seconds, 0) + 59) / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes % 60 == 0 ? minutes / 60 + "小时" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
