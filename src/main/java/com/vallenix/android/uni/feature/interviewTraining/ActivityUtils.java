/*
 * Static helpers that open the interview training screens. Each helper except toReplayLectureList
 * builds an explicit Intent for its target activity, puts the values that screen needs as
 * string-keyed extras, and passes it to the inherited startActivity(activity, intent, true).
 * toReplayLectureList needs no extras, so it starts its target by class through FbActivityUtils.
 * The caller's Activity serves as the Intent's context.
 */
package com.vallenix.android.uni.feature.interviewTraining;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.uni.feature.interviewTraining.activity.InterviewTrainingCampActivity;
import com.vallenix.android.uni.feature.interviewTraining.activity.LiveListActivity;
import com.vallenix.android.uni.feature.interviewTraining.activity.ReplayEpisodeListActivity;
import com.vallenix.android.uni.feature.interviewTraining.activity.ReplayLectureListActivity;
import com.vallenix.android.uni.feature.interviewTraining.activity.WeeklyIntenviewEnrollActivity;
import com.vallenix.android.uni.feature.interviewTraining.data.MyInterview;

/**
 * Extends the app-wide ActivityUtils of the same simple name, so the unqualified startActivity
 * calls below resolve to its inherited static method.
 */
public class ActivityUtils extends com.vallenix.android.uni.util.ActivityUtils {

    public static void toInterviewHomeActivity(Activity activity, MyInterview data) {
        Intent intent = new Intent(activity, InterviewTrainingCampActivity.class);
        // The MyInterview passed in is stored under "interview.mine"; this putExtra call compiles
        // only because MyInterview is Serializable or Parcelable.
        intent.putExtra("interview.mine", data);
        startActivity(activity, intent, true);
    }

    public static void toReplayLectureList(Activity activity) {
        FbActivityUtils.startActivity(activity, ReplayLectureListActivity.class);
    }

    /**
     * Uses the same "lectureId" key as toReplayEpisodeList, the name of both targets' lecture id
     * field.
     */
    public static void toLiveList(Activity activity, int lectureId, boolean isOnlooker) {
        Intent intent = new Intent(activity, LiveListActivity.class);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("onlooker", isOnlooker);
        startActivity(activity, intent, true);
    }

    /**
     * lectureId is a long here, so this "lectureId" extra holds a long, while toLiveList stores an
     * int under the same key.
     */
    public static void toReplayEpisodeList(Activity activity, long lectureId, String title) {
        Intent intent = new Intent(activity, ReplayEpisodeListActivity.class);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("title", title);
        startActivity(activity, intent, true);
    }

    public static void toInterviewEnroll(Activity activity, int weeklyInterviewId) {
        Intent intent = new Intent(activity, WeeklyIntenviewEnrollActivity.class);
        intent.putExtra("interview.weekly.id", weeklyInterviewId);
        startActivity(activity, intent, true);
    }
}
