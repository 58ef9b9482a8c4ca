/*
 * Static helpers that open this feature's screens from a given activity: detail, answer, report,
 * lecture pay and solution. Four of them build an explicit Intent directly, and toSolution gets
 * its Intent from the inherited buildIntentWithCourseId. Every helper hands its Intent to the
 * inherited startActivity(activity, intent, true). The extra keys are plain strings, so a
 * receiving screen must read exactly the same names.
 */
package com.vallenix.android.uni.feature.mijuan;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.ke.pay.LecturePayActivity;
import com.vallenix.android.uni.logic.CourseSetManager;

public class ActivityUtils extends com.vallenix.android.uni.util.ActivityUtils {

    public static void toMijuanDetail(Activity activity) {
        Intent intent = new Intent(activity, MijuanDetailActivity.class);
        startActivity(activity, intent, true);
    }

    public static void toAnswer(Activity activity, int exerciseId, int paperId) {
        Intent intent = new Intent(activity, MijuanAnswerActivity.class);
        intent.putExtra("exerciseId", exerciseId);
        // The paper id goes under "paper.id", a different key style from "exerciseId", so the
        // answer screen must read it by this exact key.
        intent.putExtra("paper.id", paperId);
        startActivity(activity, intent, true);
    }

    public static void toReport(Activity activity, int courseId, int exerciseId) {
        Intent intent = new Intent(activity, MijuanReportActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("exerciseId", exerciseId);
        // Under "from", this method passes 15 and toSolution passes 10.
        intent.putExtra("from", 15);
        intent.putExtra("from_exercise", false);
        startActivity(activity, intent, true);
    }

    /** Buys the class a secret paper is sold in: the lecture pay screen of that class, in the course set's lectures. */
    public static void toPay(Activity activity, long classId, String source) {
        Intent intent = new Intent(activity, LecturePayActivity.class);
        // The course set prefix is read from the CourseSetManager singleton when toPay runs, so
        // the pay screen gets whichever course set is current at that moment.
        intent.putExtra("keCourse", CourseSetManager.getInstance().getCurrCourseSetPrefix());
        // classId is put as a long, so the pay screen must read it with getLongExtra; getIntExtra
        // on this key would return its default.
        intent.putExtra("lectureId", classId);
        intent.putExtra("source", source);
        startActivity(activity, intent, true);
    }

    public static void toSolution(Activity activity, int courseId, int exerciseId, int questionIndex, int mode) {
        // The course id is added by the inherited helper rather than by putExtra here, so its key
        // is not chosen in this file.
        Intent intent = buildIntentWithCourseId(activity, MijuanSolutionActivity.class, courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("questionIndex", questionIndex);
        intent.putExtra("mode", mode);
        intent.putExtra("from", 10);
        startActivity(activity, intent, true);
    }

}
