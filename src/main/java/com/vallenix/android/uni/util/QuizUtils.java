/*
 * Builds quiz type labels and exam countdown values from the logged-in user, the preference store
 * and the course config.
 */
package com.vallenix.android.uni.util;

import android.text.TextUtils;

import com.vallenix.android.common.util.TimeUtils;
import unnamed.CourseConfig;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.UserLogic;

public class QuizUtils {

    /**
     * Codes 1 and 2 map to fixed labels; any other code gives "".
     */
    public static String getQuizTypeName(final int quizType) {
        if (quizType == 1) {
            return "真题";
        } else if (quizType == 2) {
            return "模拟题";
        }
        return "";
    }

    /**
     * Gives -1 when no user is logged in or the exam date is empty; otherwise it returns what
     * TimeUtils computes from the date string.
     */
    public static int getExamCountDown() {
        int count = -1;
        User user = UserLogic.getInstance().getLoginUser();
        if (user != null) {
            String examDate = user.getExamDate();
            if (!TextUtils.isEmpty(examDate)) {
                count = TimeUtils.getExamCountDown(examDate);
            }
        }
        return count;
    }

    public static int getShowCountDown() {
        int lastCountdown = DataSource.getInstance().getPrefStore().getLastCountDown();
        int currCountdown = getExamCountDown();

        // Gives -1 to hide the countdown when it equals the last stored value or is negative: last
        // 30 and current 30 give -1, while current 29 gives 29. The new value is not stored here.
        if (currCountdown == lastCountdown || currCountdown < 0) {
            currCountdown = -1;
        }
        return currCountdown;
    }

    public static boolean isQuizReady() {
        // Ready when the course set is not multi-quiz, or when the user has a non-zero quiz id.
        return !CourseConfig.getInstance().getCourseSet().isMultiQuiz() || UserLogic.getInstance().getUserQuizId() != 0;
    }
}
