/*
 * Checks a user's profile against the app's UniConfig and opens the screen that fills the first
 * missing piece. The isGaokao and isGaozhong modes need a nickname, a quiz and a school, while
 * isMultiQuiz needs a quiz. The validity helpers hold the rules each mode applies to quiz and
 * school, and every check reads the config afresh from AppConfig.
 */
package com.vallenix.android.servant.util;

import com.vallenix.android.uni.util.ActivityUtils;

import android.app.Activity;
import android.content.Context;

import unnamed.StringUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.config.UniConfig;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.servant.data.profile.School;

public class SettingUtils {

    /**
     * Opens at most one profile screen and returns right after it. The keypoint-tree check runs
     * only when those checks pass, so in isGaozhong mode a user missing both a school and a tree
     * goes to the info editor first.
     */
    public static void checkUserInfoCompleteness(final Activity activity, final User user) {
        UniConfig config = getUniConfig();
        if (config.isGaokao() || config.isGaozhong()) {
            if (StringUtils.isBlank(user.getNickname())
                    || !isValidQuiz(user.getQuiz()) || !isValidSchool(user.getSchool())) {
                ActivityUtils.toUserInfoEdit(activity);
                return;
            }
        } else if (config.isMultiQuiz()) {
            if (user.getQuiz() == null || user.getQuiz().getId() == 0) {
                ActivityUtils.toQuizSelect(activity, true, false);
                return;
            }
        }
        if (config.isGaozhong() && user.getKeypointTreeId() == 0) {
            ActivityUtils.toCourseSetKeypointTreeListActivity(activity, true);
        }
    }

    /**
     * Under isGaokao the quiz must be non-null with a non-zero id; under isGaozhong any quiz
     * passes, even null; in any other mode it is invalid.
     */
    public static boolean isValidQuiz(Quiz quiz) {
        boolean valid = true;
        UniConfig config = getUniConfig();
        if (config.isGaokao()) {
            if (quiz == null || quiz.getId() == 0) {
                valid = false;
            }
        } else if (!config.isGaozhong()) {
            valid = false;
        }
        return valid;
    }

    /**
     * isGaokao needs only a non-null school, while isGaozhong also rejects id -1; every other mode
     * gives false.
     */
    public static boolean isValidSchool(School school) {
        boolean valid = true;
        UniConfig config = getUniConfig();
        if (config.isGaokao()) {
            if (school == null) {
                valid = false;
            }
        } else if (config.isGaozhong()) {
            if (school == null || school.getId() == -1) {
                valid = false;
            }
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * Only the isGaokao mode uses the title variant that includes the course name.
     */
    public static String getQuizSelectTitle(final Context context) {
        String title;
        UniConfig config = getUniConfig();
        if (config.isGaokao()) {
            title = context.getString(R.string.title_select_quiz_with_course_name);
        } else {
            title = context.getString(R.string.title_select_quiz);
        }
        return title;
    }

    private static UniConfig getUniConfig() {
        return AppConfig.getInstance().getConfig();
    }
}
