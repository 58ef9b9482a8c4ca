package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The brief of a mock-exam report as the report lists send it and the local cache keeps it: the
 * exam and when it started (milliseconds), its name, the user's score and the paper's difficulty;
 * a report still being worked out is marked waiting.
 */
public class BriefReport extends BaseData {
    private long jamId;
    private int courseId;
    private long startTime;
    private String subject;
    private double score;
    private double difficulty;
    private boolean hasWaiting;

    public long getJamId() {
        return jamId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSubject() {
        return subject;
    }

    public double getScore() {
        return score;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public boolean isHasWaiting() {
        return hasWaiting;
    }

    public void setHasWaiting(boolean hasWaiting) {
        this.hasWaiting = hasWaiting;
    }

    /** The report's jam, as the jam's id. */
    public int getId() {
        return (int) jamId;
    }

    public int getCourseId() {
        return courseId;
    }
}
