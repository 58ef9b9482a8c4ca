package com.vallenix.android.uni.feature.weeklyreport.data;

import java.io.Serializable;

/** All users' answers of one keypoint in a week: answers, correct answers and seconds per question. */
public class WeeklyReportKeypointMeta implements Serializable {

    private int answerCount;
    private int correctCount;
    private double speed;

    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public double getSpeed() {
        return speed;
    }
}
