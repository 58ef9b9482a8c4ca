package com.vallenix.android.module.msfd.home;

import com.vallenix.android.common.data.BaseData;

/** One interview session of a day: its time, the seats left and whether the user has enrolled. */
public class UserDailyInterview extends BaseData {
    private long id;
    private String title;
    private long startTime;
    private long endTime;
    private int leftEnrollCount;
    private boolean hasEnrolled;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLeftEnrollCount() {
        return leftEnrollCount;
    }

    public void setLeftEnrollCount(int leftEnrollCount) {
        this.leftEnrollCount = leftEnrollCount;
    }

    public boolean isHasEnrolled() {
        return hasEnrolled;
    }

    public void setHasEnrolled(boolean hasEnrolled) {
        this.hasEnrolled = hasEnrolled;
    }
}
