package unnamed;

import java.util.Calendar;

/** A day given by any time in it, as the time its day starts (local midnight, in milliseconds). */
public class DayTimeConverter {

    public static long convert(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
