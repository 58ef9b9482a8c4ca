package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.common.data.BaseData;

/** One member's place in a challenge: rank, share of the tasks done and study time (seconds). */
public class ChallengeRank extends BaseData {

    private int rank;
    private User user;
    private float finishRatio;
    private long studyTime;

    public int getRank() {
        return rank;
    }

    public User getUser() {
        return user;
    }

    public float getFinishRatio() {
        return finishRatio;
    }

    public long getStudyTime() {
        return studyTime;
    }
}
