package com.vallenix.android.uni.feature.exercise.latest.data;

import com.vallenix.android.common.data.BaseData;

/** The user's last unfinished exercise of a course (id and keypoint); read by Gson. */
public class BriefExerciseInfo extends BaseData {
    private long id;
    private int keypointId;

    public long getId() {
        return id;
    }

    public int getKeypointId() {
        return keypointId;
    }

    public int getExerciseId() {
        return (int) id;
    }

    /** The keypoints the exercise is of. */
    public int[] getKeypointIds() {
        return new int[]{keypointId};
    }
}
