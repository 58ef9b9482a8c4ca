/*
 * Holds one user's practice statistics for one keypoint: exercise and answer counts, and a total
 * and gained capacity. Only getters are declared, so values stay fixed once the object is filled.
 */
package com.vallenix.android.servant.data.gaozhong;

import com.vallenix.android.common.data.BaseData;

public class CategoryReport extends BaseData {
    private int userId;
    private int keypointId;
    private int exerciseCount;
    private int answerCount;
    private int totalCapacity;
    private int gainCapacity;

    public int getUserId() {
        return userId;
    }

    public int getKeypointId() {
        return keypointId;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getTotalCapacity() {
        return totalCapacity;
    }

    public int getGainCapacity() {
        return gainCapacity;
    }
}
