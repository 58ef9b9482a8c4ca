/*
 * Pairs a question's id and its position in the paper with the time spent, a bit-flag word and an
 * Answer. The typed constructor picks the Answer subclass from the question type through
 * UniAnswerUtils and falls back to UnknownTypeAnswer, so an instance built that way never has a
 * null answer. isDone defers to that answer.
 */
package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.data.IUserAnswer;
import com.vallenix.android.servant.util.UniAnswerUtils;

public class UserAnswer extends BaseData implements IUserAnswer {
    /**
     * Bit 1 (value 2) of flag; setOverTime leaves all other bits untouched.
     */
    private static final int FLAG_OVERTIME = 1 << 1;
    private int questionId;
    /**
     * 题目在卷子中的编号
     */
    private int questionIndex;

    /**
     * Exercise.getTotalTime sums this across all answers.
     */
    private int time;
    private int flag;
    private Answer answer;

    public UserAnswer() {
        super();
    }

    public UserAnswer(int questionType, int questionId, int questionIndex) {
        super();
        this.questionId = questionId;
        this.questionIndex = questionIndex;
        // The checks run in order, and the first match wins.
        if (UniAnswerUtils.isChoiceType(questionType)) {
            this.answer = new ChoiceAnswer();
        } else if (UniAnswerUtils.isRichTextType(questionType)) {
            this.answer = new RichTextAnswer();
        } else if (UniAnswerUtils.isBlankFillingType(questionType)) {
            this.answer = new BlankFillingAnswer();
        } else {
            this.answer = new Answer.UnknownTypeAnswer();
        }
    }

    public boolean isDone() {
        // The no-arg constructor leaves answer null, which counts as not done.
        return answer != null ? answer.isDone() : false;
    }

    public void setOverTime(boolean isOvertime) {
        if (isOvertime) {
            // Example: flag 5 becomes 7 when set, and 7 returns to 5 when cleared.
            flag |= FLAG_OVERTIME;
        } else {
            flag &= ~FLAG_OVERTIME;
        }
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }
}
