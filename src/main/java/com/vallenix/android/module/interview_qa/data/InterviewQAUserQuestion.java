package com.vallenix.android.module.interview_qa.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/** One question of an interview Q&A exercise: the question, the student's answer, the teacher's correction. */
public class InterviewQAUserQuestion extends BaseData implements Parcelable {
    private int questionId;
    private String title;
    private String content;
    private UserQuestionAnswer userQuestionAnswer;
    private InterviewQATeacherCorrection teacherQuestionCorrection;

    public int getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public UserQuestionAnswer getUserQuestionAnswer() {
        return userQuestionAnswer;
    }

    public InterviewQATeacherCorrection getTeacherQuestionCorrection() {
        return teacherQuestionCorrection;
    }

    /** The student's answer: the uploaded recording. */
    public static class UserQuestionAnswer extends BaseData {
        private AnswerMedia answerMedia;

        public AnswerMedia getAnswerMedia() {
            return answerMedia;
        }
    }

    public static class AnswerMedia extends BaseData {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcel.write(this, dest);
    }

    public static final Parcelable.Creator<InterviewQAUserQuestion> CREATOR = new JsonParcel<>(InterviewQAUserQuestion.class);
}
