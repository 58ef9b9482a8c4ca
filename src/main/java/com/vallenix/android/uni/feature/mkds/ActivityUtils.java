/*
 * Static helpers that start this feature's screens, one Intent per helper, with the extras each
 * screen reads. Most go through the inherited startActivity(activity, intent, true). The two
 * ForResult helpers call startActivityForResult on the Activity themselves, and
 * toMkdsDetailNewTask calls startActivity on a plain Context. The string keys ("course_id",
 * "exerciseId", "from", "mkds.data", "count.enter") must match what the target screens read.
 */
package com.vallenix.android.uni.feature.mkds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.vallenix.android.uni.activity.mokao.MkdsReportActivity;
import com.vallenix.android.uni.feature.mkds.activity.MkdsPositionSelectActivity;
import com.vallenix.android.uni.feature.mkds.activity.MkdsSolutionActivity;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;

/**
 * The question and report screens come from the mokao package (opened by name, like the
 * detail, home and empty-history screens); the solution screen is this feature's (the mokao one is
 * another version, out of the build). The detail, home and empty-history screens belong to this feature.
 */
public class ActivityUtils extends com.vallenix.android.uni.util.ActivityUtils {
    /**
     * The class is named by a string, so it is only resolved when the Intent is started; renaming
     * that activity needs this string changed too.
     */
    public static void toEmptyMkdsActivity(Activity activity) {
        startActivity(activity, new Intent().setClassName(activity, "com.vallenix.android.uni.feature.mkds.activity.MkdsEmptyHistoryActivity"), true);
    }

    public static void toMkdsHome(Activity activity) {
        startActivity(activity, new Intent().setClassName(activity, "com.vallenix.android.uni.feature.mkds.activity.MkdsHomeActivity"), true);
    }

    /**
     * data must not be null, since getCourseId is called on it first. The Parcelable cast throws
     * ClassCastException unless MkdsInfo implements Parcelable.
     */
    public static void toMkdsQuestion(Activity activity, MkdsInfo data) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.mokao.MkdsQuestionActivity");
        intent.putExtra("course_id", data.getCourseId());
        intent.putExtra("mkds.data", (Parcelable) data);
        intent.putExtra("from", 10);
        startActivity(activity, intent, true);
    }

    /**
     * The mkds id travels under the generic "exerciseId" key, the same key the mijuan report uses.
     */
    public static void toMkdsReport(Activity activity, int courseId, int mkdsId) {
        Intent intent = new Intent(activity, MkdsReportActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("exerciseId", mkdsId);
        intent.putExtra("from", 10);
        startActivity(activity, intent, true);
    }

    /**
     * This is the same extras layout as the mijuan toSolution, except that the target is the mkds
     * solution screen.
     */
    public static void toMkdsSolution(Activity activity, int courseId, int exerciseId, int questionIndex, int mode) {
        Intent intent = buildIntentWithCourseId(activity, MkdsSolutionActivity.class, courseId);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("questionIndex", questionIndex);
        intent.putExtra("mode", mode);
        intent.putExtra("from", 10);
        startActivity(activity, intent, true);
    }

    /**
     * count is sent as "count.enter"; only this helper and toMkdsDetailForResult send it.
     */
    public static void toMkdsDetail(Activity activity, int from, int count) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.feature.mkds.activity.MkdsDetailActivity");
        intent.putExtra("from", from);
        intent.putExtra("count.enter", count);
        startActivity(activity, intent, true);
    }

    /**
     * This bypasses the inherited startActivity helper, and the result returns to the caller's
     * onActivityResult with request code 1.
     */
    public static void toMkdsDetailForResult(Activity activity, int from, int count) {
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.feature.mkds.activity.MkdsDetailActivity");
        intent.putExtra("from", from);
        intent.putExtra("count.enter", count);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a Context that is not
     * an Activity, which is why this variant takes a Context. It sends no "count.enter" extra.
     */
    public static void toMkdsDetailNewTask(Context context, int from) {
        Intent intent = new Intent().setClassName(context, "com.vallenix.android.uni.feature.mkds.activity.MkdsDetailActivity");
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * context must really be an Activity, or the cast below throws ClassCastException. This helper
     * uses request code 1, the same as toMkdsDetailForResult.
     */
    public static void toMkdsPostSelectForResult(Context context, MkdsInfo mkdsInfo) {
        Intent intent = new Intent(context, MkdsPositionSelectActivity.class);
        intent.putExtra("mkds.data", (Parcelable) mkdsInfo);
        ((Activity) context).startActivityForResult(intent, 1);
    }

}
