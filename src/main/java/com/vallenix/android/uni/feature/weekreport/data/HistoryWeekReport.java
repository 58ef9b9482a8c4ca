package com.vallenix.android.uni.feature.weekreport.data;

import com.vallenix.android.common.data.BaseData;

/** One past week in the trend: all users' average score and count, and the user's score and rank (none when absent). */
public class HistoryWeekReport extends BaseData {
    private double avgScore;
    private int userCount;
    private User user;

    public double getAvgScore() {
        return avgScore;
    }

    public int getUserCount() {
        return userCount;
    }

    public User getUser() {
        return user;
    }

    public static class User extends BaseData {
        private double score;
        private int rankIndex;

        public double getScore() {
            return score;
        }

        public int getRankIndex() {
            return rankIndex;
        }
    }
}
