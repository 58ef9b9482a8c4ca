/*
 * Adds one user's own exercise figures to the ranking meta inherited from SimpleUserReportMeta:
 * forecast score, answer and correct counts, time, trend points and a share id. The has* methods
 * combine the inherited rank indexes with these fields to decide whether a rank or score is
 * available.
 */
package com.vallenix.android.servant.data.protal;

import com.vallenix.android.servant.data.question.report.TrendPoint;

public class SimpleUserReport extends SimpleUserReportMeta {
    private int exerciseId;
    private long updatedTime;
    private int exerciseDay;
    private double forecastScore;
    private int answerCount;
    private int exerciseCount;
    private int correctCount;
    private int exerciseTime;
    private TrendPoint[] trends;
    private String shareId;

    /**
     * A negative score means no forecast, so a score rank exists only when the index is positive
     * and the score is 0 or more. For example, index 3 with score -1 gives false.
     */
    public boolean hasScoreRankIndex() {
        return scoreRankIndex > 0 && hasForcastScore();
    }

    /**
     * A count rank needs a positive index and at least one answer.
     */
    public boolean hasCountRankIndex() {
        return countRankIndex > 0 && getAnswerCount() > 0;
    }

    public boolean hasForcastScore() {
        return forecastScore >= 0.0D;
    }

    public boolean hasMaxForecastScore() {
        return maxForecastScore >= 0.0D;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public int getExerciseDay() {
        return exerciseDay;
    }

    public double getForecastScore() {
        return forecastScore;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getExerciseTime() {
        return exerciseTime;
    }

    public TrendPoint[] getTrends() {
        return trends;
    }

    public String getShareId() {
        return shareId;
    }
}
