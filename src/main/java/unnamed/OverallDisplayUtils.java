package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

import com.vallenix.android.module.jingpinban.R;

import java.util.Locale;

/**
 * The overview's figures as its tiles show them (a score to one place, a count, a study time; "--"
 * before there is any), and a tile's look by the list's mode: 1 the home's grid, 2 the detail's.
 */
public class OverallDisplayUtils {

    public static CharSequence formatScore(float score) {
        return score <= 0 ? "--" : String.format(Locale.CHINA, "%.1f", score);
    }

    public static CharSequence formatCount(int count) {
        return count <= 0 ? "--" : String.valueOf(count);
    }

    /** A time in seconds, as hours and minutes. */
    public static CharSequence formatDuration(long seconds) {
        return seconds <= 0 ? "--" : TimeFormatter.formatSpan(seconds, "h", "min");
    }

    /** The detail's tiles are smaller: their figure takes 16sp against the grid's 20sp. */
    public static void applyMode(ViewHelper helper, int mode) {
        TextView data = helper.getView(R.id.data);
        if (data != null) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, mode == 2 ? 16 : 20);
        }
    }
}
