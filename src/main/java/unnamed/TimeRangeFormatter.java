package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A session's time range in ms as text: "12月20日 19:00-21:00" when it starts and ends on one day,
 * else both ends in full ("12月20日 19:00-12月21日 08:00").
 */
public final class TimeRangeFormatter {
    private TimeRangeFormatter() {
    }

    public static String format(long startTime, long endTime) {
        SimpleDateFormat day = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        boolean sameDay = start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR);
        return day.format(new Date(startTime)) + "-" + (sameDay ? time : day).format(new Date(endTime));
    }
}
