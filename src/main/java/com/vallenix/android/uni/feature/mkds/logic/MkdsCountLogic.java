/*
 * Builds per-user, per-exam storage key strings for enroll-tip settings (a disabled flag, a delay
 * and an exercise count) and exposes a lazily created shared instance. Each public key method
 * passes a fixed label and the exam id to one private formatter, which adds the current course-set
 * prefix and the current user id.
 */
package com.vallenix.android.uni.feature.mkds.logic;

import com.vallenix.android.uni.logic.BaseLogic;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.UserLogic;

public class MkdsCountLogic extends BaseLogic {
    private static MkdsCountLogic instance;

    public static MkdsCountLogic getInstatnce() {
        if (instance == null) {
            synchronized (MkdsCountLogic.class) {
                if (instance == null) {
                    instance = new MkdsCountLogic();
                }
            }
        }
        return instance;
    }

    public static String getEnrollTipDisableKey(int mkdsId) {
        return genUidMkdsKey("mkds.enrollTip.disable", mkdsId);
    }

    public static String getEnrollTipDelayKey(int mkdsId) {
        return genUidMkdsKey("mkds.enrollTip.delay", mkdsId);
    }

    public static String getEnrollTipExerciseNum(int mkdsId) {
        return genUidMkdsKey("mkds.enrollTip.exercise.num", mkdsId);
    }

    /**
     * Example: prefix "p", label "mkds.enrollTip.delay", uid 7 and exam 12 give
     * "p_mkds.enrollTip.delay_7_12", so a change of user or course set yields a different key.
     */
    private static String genUidMkdsKey(String key, int mkdsId) {
        int uid = UserLogic.getInstance().getUserIdNotException();
        String courseSet = CourseSetManager.getInstance().getCurrCourseSetPrefix();
        return String.format("%s_%s_%s_%s", courseSet, key, uid, mkdsId);
    }
}
