package com.vallenix.android.uni.data.question.solution;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.data.BaseData;

/**
 * A question's statistics as the server lists them, kept in the memory store per course and question id:
 * how often everyone answered it, their correct ratio (in percent) and the wrong answer given most.
 */
public class QuestionMeta extends BaseData {
    private int id;
    private int answerCount;
    private int totalCount;
    private double correctRatio;
    private Answer mostWrongAnswer;

    public int getId() {
        return id;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public double getCorrectRatio() {
        return correctRatio;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Answer getMostWrongAnswer() {
        return mostWrongAnswer;
    }
}
