/*
 * Helpers for showing keypoint names, with a colored "optional" marker in front of optional
 * keypoints.
 */
package com.vallenix.android.uni.util;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemeUtils;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.business.question.data.Keypoint;

public class KeypointUtils {
    /**
     * Loaded from the application's resources when the class first initializes, so
     * UniApplication's instance must already exist by then.
     */
    public static final String OPTIONAL_TEXT = UniApplication.getInstance().getString(
            R.string.optional);

    /**
     * Clears the view first, so any earlier text is replaced rather than added to.
     */
    public static void setKeypointName(Context context, TextView textView, String keypointName,
            boolean isOptional) {
        textView.setText("");
        appendKeypointName(context, textView, keypointName, isOptional);
    }

    public static void appendKeypointName(Context context, TextView textView, String keypointName,
            boolean isOptional) {
        if (isOptional) {
            int color = ThemeUtils.processColor(context, R.color.text_optional_keypoint);
            textView.append(SpanUtils.buildForegroundSpanWithColor(context, OPTIONAL_TEXT, color));
        }
        textView.append(keypointName);
    }

    /**
     * The same prefix as appendKeypointName, but as plain text with no color span.
     */
    public static String getKeypointName(Keypoint keypoint) {
        return keypoint.isOptional() ? OPTIONAL_TEXT + keypoint.getName() : keypoint.getName();
    }

    public static boolean canPracticeAgain(int quizType) {
        return quizType == 3
                || quizType == 4;
    }

    public static String filterKeypointName(Context context, int resId){
        String keypointName = context.getResources().getString(resId);
        return keypointName;
    }
}
