package com.vallenix.android.uni.feature.interviewTraining.data;

import com.vallenix.android.common.data.BaseData;

import java.util.HashMap;
import java.util.List;

/**
 * A week of interview training: its span, how many have enrolled, and its classes grouped by time
 * of day (the group's key orders the groups: "1", "2", ...), each group one class a day.
 */
public class InterviewWeeklySummary extends BaseData {
    private long startTime;
    private long endTime;
    private int totalAttendNum;
    private HashMap<String, DailyGroupItem> dailyGroup;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTotalAttendNum() {
        return totalAttendNum;
    }

    public void setTotalAttendNum(int totalAttendNum) {
        this.totalAttendNum = totalAttendNum;
    }

    public HashMap<String, DailyGroupItem> getDailyGroup() {
        return dailyGroup;
    }

    /** The classes of one time of day, from its start to its end (the first day's times). */
    public static class DailyGroupItem extends BaseData {
        private long startTime;
        private long endTime;
        private List<DailyInterview> dailyInterviewList;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public List<DailyInterview> getDailyInterviewList() {
            return dailyInterviewList;
        }
    }
}
