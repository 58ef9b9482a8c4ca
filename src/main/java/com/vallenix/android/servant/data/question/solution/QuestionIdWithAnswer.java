package com.vallenix.android.servant.data.question.solution;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.question.Answer;
import com.vallenix.android.servant.data.question.UserAnswer;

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

    /** The answer as the user's answer to the question at questionIndex of the list. */
    public UserAnswer getUserAnswer(int questionIndex) {
        UserAnswer userAnswer = new UserAnswer();
        userAnswer.setQuestionId(questionId);
        userAnswer.setQuestionIndex(questionIndex);
        userAnswer.setAnswer(answer);
        return userAnswer;
    }
}
