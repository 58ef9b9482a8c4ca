package com.vallenix.android.servant.data.sikao;

import com.vallenix.android.common.data.BaseData;

/**
 * How far the user got through a set of questions: the questions in it, those answered and those
 * answered right.
 */
public class ProgressReport extends BaseData {

    private int count;
    private int answerCount;
    private int correctCount;

    public int getCount() {
        return count;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }
}
