package com.vallenix.android.business.question.data;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.BlankFillingAnswer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.business.question.data.answer.RichTextAnswer;
import com.vallenix.android.common.data.BaseData;

/**
 * The user's answer to one question of an exercise: the answer itself, the question it belongs to
 * (id and position on the sheet), the seconds spent on it and flags such as overtime.
 */
public class UserAnswer extends BaseData {

    private static final int FLAG_OVERTIME = 1 << 1;

    public long questionId;
    /** Position of the question on the sheet. */
    public int questionIndex;
    public int time;
    public int flag;
    public Answer answer;

    public UserAnswer() {
    }

    /** An empty answer of the kind {@code answerType} names (choice, blank filling, rich text). */
    public UserAnswer(int answerType, long questionId, int questionIndex) {
        this.questionId = questionId;
        this.questionIndex = questionIndex;
        if (answerType == Answer.CHOICE_TYPE) {
            this.answer = new ChoiceAnswer();
        } else if (answerType == Answer.RICH_TEXT_TYPE) {
            this.answer = new RichTextAnswer();
        } else if (answerType == Answer.BLANK_FILLING_TYPE) {
            this.answer = new BlankFillingAnswer();
        } else {
            Answer unknown = new Answer.UnknownTypeAnswer();
            unknown.setType(answerType);
            this.answer = unknown;
        }
    }

    public boolean isDone() {
        return answer != null && answer.isDone();
    }

    public boolean isOverTime() {
        return (flag & FLAG_OVERTIME) != 0;
    }

    public void setOverTime(boolean overTime) {
        if (overTime) {
            flag |= FLAG_OVERTIME;
        } else {
            flag &= ~FLAG_OVERTIME;
        }
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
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
