/*
 * Shows key point names with an optional marker in front, either as a colored span in a TextView
 * or as plain joined text. The marker text is read from resources once, when the class loads.
 */
package com.vallenix.android.servant.util;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.business.question.data.Keypoint;

public class KeypointUtils {
    /**
     * Read from the application instance at class initialization, so the application must exist
     * before this class is first used.
     */
    public static final String OPTIONAL_TEXT = UniApplication.getInstance().getString(R.string.optional);

    /**
     * Clears the view first and then reuses the append path, so the view holds exactly one marker
     * and name.
     */
    public static void setKeypointName(Context context, TextView textView, String keypointName, boolean optional) {
        textView.setText("");
        appendKeypointName(context, textView, keypointName, optional);
    }

    public static void appendKeypointName(Context context, TextView textView, String keypointName, boolean optional) {
        if (optional) {
            // The marker color goes through ThemeUtils so it follows the current theme; only the
            // marker is colored, and the name is appended plain.
            int color = ThemeUtils.processColor(context, R.color.text_optional_keypoint);
            textView.append(SpanUtils.buildForegroundSpanWithColor(context, OPTIONAL_TEXT, color));
        }
        textView.append(keypointName);
    }

    public static String getKeypointName(final Keypoint detail) {
        // Plain-text form: no color, with the marker put directly before the name and no
        // separator.
        return detail.isOptional() ? (OPTIONAL_TEXT + detail.getName()) : detail.getName();
    }

    public static boolean canPracticeAgain(final int type) {
        return type == 3 || type == 4;
    }

}
