package com.vallenix.android.truman.common.data;

/** Who is on the room's large screen, how long they have spoken (ms) and the time they were given before (s). */
public class LargeScreenInfo {
    public int userId;
    public long lapsedTime;
    public int totalDuration;

    public LargeScreenInfo(int userId, long lapsedTime, int totalDuration) {
        this.userId = userId;
        this.lapsedTime = lapsedTime;
        this.totalDuration = totalDuration;
    }

    public int getUserId() {
        return userId;
    }

    public long getLapsedTime() {
        return lapsedTime;
    }

    public int getTotalDuration() {
        return totalDuration;
    }
}
