package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Dates of the mock-exam analysis screens: a time in a given format, and its weekday ("周一" ... "周日"). */
public final class DateTimeHelper {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateTimeHelper() {
    }

    public static String format(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    public static String getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
