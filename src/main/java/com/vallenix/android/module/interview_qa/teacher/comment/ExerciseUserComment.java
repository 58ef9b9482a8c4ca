package com.vallenix.android.module.interview_qa.teacher.comment;

import com.vallenix.android.common.data.BaseData;

/** What the student thought of the teacher's correction of an exercise. */
public class ExerciseUserComment extends BaseData {
    private int score;
    private String comment;

    public int getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }
}
