package com.vallenix.android.module.jingpinban.rank.model;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.common.User;

/** One user's study of a day in a premium class: the rank, the share of the day's tasks done and the time studied (seconds). */
public class UserDailyReport extends BaseData {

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
