package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats by pattern, in China's wording. */
public class StringUtil2 {

    public static DateFormat dateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** The weekday of a time, as a day row shows it beside the date ("星期二"). */
    public static String format(long millis) {
        return dateFormat("EEEE").format(new java.util.Date(millis));
    }
}
