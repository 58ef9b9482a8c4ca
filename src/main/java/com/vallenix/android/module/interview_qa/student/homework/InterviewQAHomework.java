/*
 * Holds one student homework record for the homework list: the owning user and course, the
 * exercise id used to open the exercise, the quiz shown in the row, and a numeric status. No code
 * here assigns the fields; only getters are offered.
 */
package com.vallenix.android.module.interview_qa.student.homework;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.interview_qa.data.InterviewQAQuiz;

public class InterviewQAHomework extends BaseData {
    private int userId;
    private int courseId;
    private long exerciseId;
    private InterviewQAQuiz interviewQuiz;
    /**
     * Numeric status that the student list activity maps to a label and a text color.
     */
    private int status;


    public int getCourseId() {
        return courseId;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public InterviewQAQuiz getInterviewQuiz() {
        return interviewQuiz;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }
}
