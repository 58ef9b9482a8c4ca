package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats by pattern, in China's wording. */
public class StringUtil2 {

    public static DateFormat dateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }
}
