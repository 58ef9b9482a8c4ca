package com.vallenix.android.servant.data.question.report;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.question.Answer;

/**
 * The outcome of one question of a handed-in exercise: one of the {@link Answer} statuses.
 */
public class AnswerReport extends BaseData {

    private int questionId;
    private int status;

    public int getQuestionId() {
        return questionId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCorrect() {
        return status == Answer.STATUS_CORRECT;
    }

    public boolean isWrong() {
        return status == Answer.STATUS_WRONG;
    }
}
