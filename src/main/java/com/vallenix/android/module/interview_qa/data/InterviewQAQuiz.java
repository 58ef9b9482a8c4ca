package com.vallenix.android.module.interview_qa.data;

import com.vallenix.android.common.data.BaseData;

/** An interview Q&A homework's question set: its title and how many questions it holds. */
public class InterviewQAQuiz extends BaseData {
    private long id;
    private String title;
    private int totalQuestionNum;

    public String getTitle() {
        return title;
    }

    public int getTotalQuestionNum() {
        return totalQuestionNum;
    }
}
