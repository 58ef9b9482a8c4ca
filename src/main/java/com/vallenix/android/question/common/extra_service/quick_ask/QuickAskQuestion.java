package com.vallenix.android.question.common.extra_service.quick_ask;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;

/** A question the user asked a teacher about: the question, its course, the user's answer and its analysis. */
public class QuickAskQuestion {
    private long questionId;
    private long tikuId;
    private String tikuPrefix;
    private UserAnswer userAnswer;
    private QuestionAnalysis questionAnalysis;

    public long getQuestionId() {
        return questionId;
    }

    public long getTikuId() {
        return tikuId;
    }

    public String getTikuPrefix() {
        return tikuPrefix;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    public QuestionAnalysis getQuestionAnalysis() {
        return questionAnalysis;
    }
}
