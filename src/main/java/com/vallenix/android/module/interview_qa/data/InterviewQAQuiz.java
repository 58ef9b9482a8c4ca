package com.vallenix.android.module.interview_qa.data;

import com.vallenix.android.common.data.BaseData;

/** An interview Q&A homework's question set: its title, how many questions it holds and when it was given out. */
public class InterviewQAQuiz extends BaseData {
    private long id;
    private String title;
    private int totalQuestionNum;
    private long startTime;

    public String getTitle() {
        return title;
    }

    public int getTotalQuestionNum() {
        return totalQuestionNum;
    }

    /** When the question set was given out (ms). */
    public long getStartTime() {
        return startTime;
    }
}
