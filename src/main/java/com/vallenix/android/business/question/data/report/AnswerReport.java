package com.vallenix.android.business.question.data.report;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.data.BaseData;

/**
 * The outcome of one question of a submitted exercise: {@link #status} is one of
 * {@link Answer#STATUS_CORRECT}, {@link Answer#STATUS_WRONG}, {@link Answer#STATUS_PARTIAL},
 * {@link Answer#STATUS_NO_ANSWER} or {@link Answer#STATUS_CANNOT_ANSWER}.
 */
public class AnswerReport extends BaseData {

    private long questionId;
    private int status;

    public long getQuestionId() {
        return questionId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCorrect() {
        return status == Answer.STATUS_CORRECT;
    }
}
