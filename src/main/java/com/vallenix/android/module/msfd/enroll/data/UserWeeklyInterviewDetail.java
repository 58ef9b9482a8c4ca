package com.vallenix.android.module.msfd.enroll.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The weekly interview of the chosen tag: its id and the days (date picker items) it runs on. */
public class UserWeeklyInterviewDetail extends BaseData {
    private int id;
    private List<DailyInterviewGroupSummary> dailyInterviewGroupSummaries;

    public int getId() {
        return id;
    }

    public List<DailyInterviewGroupSummary> getDailyInterviewGroupSummaries() {
        return dailyInterviewGroupSummaries;
    }
}
