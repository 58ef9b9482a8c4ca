package unnamed;

import java.util.Calendar;

/** The parts of a moment on the device's calendar. */
public final class DateUtils {

    private DateUtils() {
    }

    /** A day: year, month (1 for January) and day of the month. */
    public static final class DateParts {
        public final int year;
        public final int month;
        public final int day;

        DateParts(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    public static DateParts toDateParts(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new DateParts(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
