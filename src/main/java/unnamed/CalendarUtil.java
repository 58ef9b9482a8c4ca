package unnamed;

import java.util.Calendar;

/** Date helpers on millisecond times. */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** Whether the two times fall on the same calendar day (local time). */
    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
