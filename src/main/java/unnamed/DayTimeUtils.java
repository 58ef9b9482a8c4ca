package unnamed;

/**
 * The study plan's day times: the server gives each day (a phase's first and last day, a task
 * set's day) as its start in milliseconds, so they compare with a time as they are.
 */
public class DayTimeUtils {

    public static long toMillis(long dayTime) {
        return dayTime;
    }
}
