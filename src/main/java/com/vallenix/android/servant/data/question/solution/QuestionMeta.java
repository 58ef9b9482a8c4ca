package com.vallenix.android.servant.data.question.solution;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.question.Answer;

/**
 * A question's statistics: the user's own answer and wrong counts, how often everyone answered it,
 * their correct ratio (in percent, negative when unknown) and the wrong answer given most.
 */
public class QuestionMeta extends BaseData {

    private int id;
    private int answerCount;
    private int wrongCount;
    private int totalCount;
    private double correctRatio;
    private Answer mostWrongAnswer;

    public int getId() {
        return id;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getCorrectRatio() {
        return correctRatio;
    }

    public Answer getMostWrongAnswer() {
        return mostWrongAnswer;
    }
}
