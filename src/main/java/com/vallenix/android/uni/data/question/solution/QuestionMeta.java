package com.vallenix.android.uni.data.question.solution;

import com.vallenix.android.common.data.BaseData;

/** A question's statistics as the server lists them, kept in the memory store per course and question id. */
public class QuestionMeta extends BaseData {
    private int id;
    private int answerCount;
    private double correctRatio;

    public int getId() {
        return id;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public double getCorrectRatio() {
        return correctRatio;
    }
}
