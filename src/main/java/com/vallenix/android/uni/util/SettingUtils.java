/*
 * Decides whether the current user has finished the setup that the app configuration requires, and
 * can send the user to the matching selection screen when they have not. Course-set selection is
 * checked before quiz selection, so a user missing both is sent only to the course-set screen.
 */
package com.vallenix.android.uni.util;

import android.app.Activity;
import android.content.Context;

import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.config.UniConfig;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.logic.CourseSetManager;

public class SettingUtils {
    private static final String LOG_TAG = SettingUtils.class.getName();

    /**
     * Same check with jump set to true, so an incomplete user is redirected.
     */
    public static boolean checkUserCompleteness(Activity context, User user) {
        return checkUserCompleteness(context, user, true);
    }

    /**
     * Returns true only when no required selection is missing; with jump false it only answers the
     * question and opens no screen.
     */
    public static boolean checkUserCompleteness(Activity context, User user, boolean jump) {
        boolean result = false;
        UniConfig config = getUniConfig();
        if(AppConfig.getInstance().isMultiCourseSet()
                && !CourseSetManager.getInstance().isCourseSetSelected()) {
            if (jump) {
                ActivityUtils.toCourseSetSelect(context, false, true);
            }
        }else if (config.isMultiQuiz() && (user.getQuiz() == null || user.getQuiz().getId() == 0)) {
            if (jump) {
                ActivityUtils.toQuizSelect(context, true, false);
            }
        } else {
            result = true;
        }
        return result;
    }
    
    public static String getQuizSelectTitle(Context context) {
    	getUniConfig();
    	return context.getString(R.string.title_select_quiz);
    }

    private static UniConfig getUniConfig() {
        return AppConfig.getInstance().getConfig();
    }
}
