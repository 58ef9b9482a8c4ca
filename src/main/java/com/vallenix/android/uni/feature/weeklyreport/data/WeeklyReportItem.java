package com.vallenix.android.uni.feature.weeklyreport.data;

import java.io.Serializable;

/**
 * One week's report of a course: the user's score, rank and answers that week, by keypoint, and the
 * figures of all users of that week's quiz ({@link #getMeta()}). Serializable so that the list can
 * hand it to the report screen as a route parameter.
 */
public class WeeklyReportItem implements Serializable {

    /** The week as yyyyMMdd of its first day. */
    private int week;
    private long quizId;
    private double score;
    private int rankIndex;
    private int answerCount;
    private int correctCount;
    /** Average seconds per question. */
    private double avgSpeed;
    private WeeklyReportKeypoint[] keypoints;
    private Meta meta;

    public int getWeek() {
        return week;
    }

    public long getQuizId() {
        return quizId;
    }

    public double getScore() {
        return score;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public WeeklyReportKeypoint[] getKeypoints() {
        return keypoints == null ? new WeeklyReportKeypoint[0] : keypoints;
    }

    public Meta getMeta() {
        return meta == null ? new Meta() : meta;
    }

    /** All users of the week's quiz: how many, their answers, correct answers and average speed. */
    public static class Meta implements Serializable {
        private int userCount;
        private int answerCount;
        private int correctCount;
        private double avgSpeed;

        public int getUserCount() {
            return userCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public double getAvgSpeed() {
            return avgSpeed;
        }
    }
}
