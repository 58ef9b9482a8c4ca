package com.vallenix.android.business.question.data.report;

import com.vallenix.android.common.data.BaseData;

/**
 * The user's short report of a course (exercises handed in, answered questions, correct rate, the
 * forecast score: negative when there is none yet, and when it was last updated); read by Gson.
 */
public class SimpleUserReport extends BaseData {
    private int answerCount;
    private double correctRate;
    private int exerciseCount;
    private double forecastScore;
    private long updatedTime;

    public int getAnswerCount() {
        return answerCount;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public double getForecastScore() {
        return forecastScore;
    }

    /** Zero counts as a forecast; a negative score means none. */
    public boolean hasForecastScore() {
        return forecastScore >= 0;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }
}
