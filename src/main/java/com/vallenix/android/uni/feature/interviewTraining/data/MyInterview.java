package com.vallenix.android.uni.feature.interviewTraining.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The user's interview training as its home shows it: the title, this week's classes to enrol in
 * (weeklyInterviewId) and the live lecture (lectureId; onlooker when the user only watches it).
 */
public class MyInterview extends BaseData {
    private String title;
    private int weeklyInterviewId;
    private int lectureId;
    private boolean onlooker;

    public String getTitle() {
        return title;
    }

    public int getWeeklyInterviewId() {
        return weeklyInterviewId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public boolean isOnlooker() {
        return onlooker;
    }
}
