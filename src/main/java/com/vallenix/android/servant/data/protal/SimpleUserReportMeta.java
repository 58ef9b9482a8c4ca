/*
 * Holds figures for the whole user population of a report: max and average forecast score, max
 * question count, total users, the user's score and count rank indexes, sigma and full mark. The
 * fields are protected, so SimpleUserReport reads them directly in its has* checks.
 */
package com.vallenix.android.servant.data.protal;

import com.vallenix.android.common.data.BaseData;

public class SimpleUserReportMeta extends BaseData {
    protected int userId;
    /**
     * SimpleUserReport.hasMaxForecastScore treats a negative value as missing.
     */
    protected double maxForecastScore;
    protected double avgForecastScore;
    protected int maxQuestionCount;
    protected int totalUserCount;
    protected int scoreRankIndex;
    protected int countRankIndex;
    protected double sigma;
    protected int fullMark;

    /**
     * Copies all nine meta fields from data one by one; subclass fields, such as those of
     * SimpleUserReport, are left untouched. data must be non-null.
     */
    public void set(SimpleUserReportMeta data) {
        userId = data.getUserId();
        maxForecastScore = data.getMaxForecastScore();
        avgForecastScore = data.getAvgForecastScore();
        maxQuestionCount = data.getMaxQuestionCount();
        totalUserCount = data.getTotalUserCount();
        scoreRankIndex = data.getScoreRankIndex();
        countRankIndex = data.getCountRankIndex();
        sigma = data.getSigma();
        fullMark = data.getFullMark();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getMaxForecastScore() {
        return maxForecastScore;
    }

    public double getAvgForecastScore() {
        return avgForecastScore;
    }

    public int getMaxQuestionCount() {
        return maxQuestionCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public int getScoreRankIndex() {
        return scoreRankIndex;
    }

    public int getCountRankIndex() {
        return countRankIndex;
    }

    public double getSigma() {
        return sigma;
    }

    public int getFullMark() {
        return fullMark;
    }
}
