package com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.interview_qa.data.InterviewQAQuiz;
import com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect.InterviewQAStudent;

/** One student exercise on a teacher's correction or remark list: its student, question set and time left to correct it (ms). */
public class InterviewQAExerciseToCorrect extends BaseData {
    private long exerciseId;
    private InterviewQAQuiz interviewQuiz;
    private InterviewQAStudent student;
    private long remainCorrectTime;

    public long getExerciseId() {
        return exerciseId;
    }

    public InterviewQAQuiz getInterviewQuiz() {
        return interviewQuiz;
    }

    public InterviewQAStudent getStudent() {
        return student;
    }

    public long getRemainCorrectTime() {
        return remainCorrectTime;
    }
}
