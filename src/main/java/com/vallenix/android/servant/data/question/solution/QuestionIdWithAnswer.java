package com.vallenix.android.servant.data.question.solution;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.data.BaseData;

/** A question of a keypoint's list with the user's answer to it, as KeypointQuestionIdListTable keeps them. */
public class QuestionIdWithAnswer extends BaseData {
    private int questionId;
    private Answer answer;

    public int getQuestionId() {
        return questionId;
    }

    public Answer getAnswer() {
        return answer;
    }
}
