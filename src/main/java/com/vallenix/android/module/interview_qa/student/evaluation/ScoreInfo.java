package com.vallenix.android.module.interview_qa.student.evaluation;

import com.vallenix.android.common.data.BaseData;

/** The student's evaluation of his teacher's correction: a score out of 5 and what he wrote. */
public class ScoreInfo extends BaseData {
    private int score;
    private String comment;

    public int getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }
}
