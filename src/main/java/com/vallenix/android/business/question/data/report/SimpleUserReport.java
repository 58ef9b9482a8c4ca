package com.vallenix.android.business.question.data.report;

import com.vallenix.android.common.data.BaseData;

/** The user's short report of a course (answered questions, correct rate); read by Gson. */
public class SimpleUserReport extends BaseData {
    private int answerCount;
    private double correctRate;

    public int getAnswerCount() {
        return answerCount;
    }

    public double getCorrectRate() {
        return correctRate;
    }
}
