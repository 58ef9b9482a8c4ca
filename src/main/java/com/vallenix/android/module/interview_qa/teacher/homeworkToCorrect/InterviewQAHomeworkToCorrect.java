/*
 * Carries one homework awaiting teacher correction. It holds the exercise id sent to the
 * correction route, the quiz and student shown in the row, and the remaining correction time that
 * is formatted for display.
 */
package com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.interview_qa.data.InterviewQAQuiz;

public class InterviewQAHomeworkToCorrect extends BaseData {
    private long exerciseId;
    /**
     * Held as a String here, unlike the int status in the student's homework record; the
     * correction list activity does not read it.
     */
    private String status;
    private long receiveTime;
    private InterviewQAQuiz interviewQuiz;
    private InterviewQAStudent student;
    private long remainCorrectTime;

    public long getExerciseId() {
        return exerciseId;
    }

    public InterviewQAQuiz getInterviewQuiz() {
        return interviewQuiz;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public long getRemainCorrectTime() {
        return remainCorrectTime;
    }

    public String getStatus() {
        return status;
    }

    public InterviewQAStudent getStudent() {
        return student;
    }
}
