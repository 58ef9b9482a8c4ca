package com.vallenix.android.uni.feature.weeklyreport.data;

import java.io.Serializable;

/** The user's answers of one keypoint in a week, with the figures of all users ({@link #getMeta()}). */
public class WeeklyReportKeypoint implements Serializable {

    private long id;
    private String name;
    private int answerCount;
    private int correctCount;
    /** Seconds per question. */
    private double speed;
    private WeeklyReportKeypointMeta meta;

    public long getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public double getSpeed() {
        return speed;
    }

    public WeeklyReportKeypointMeta getMeta() {
        return meta;
    }
}
