package com.vallenix.android.module.interview_qa.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * One interview Q&A exercise as the student and the teacher read it: its status (0-2 and 5 not
 * handed in, 3 waiting for correction, 4 corrected, 7 waiting for a remark teacher), the teacher
 * who corrects it, the score he gave and each question with the answer and his correction.
 */
public class ExerciseDetail extends BaseData implements Parcelable {
    private long exerciseId;
    private int status;
    private int bizType;
    private float innerScore;
    private boolean canApplyRemark;
    private boolean canUserComment;
    private boolean hasUserComment;
    private Teacher qaTeacher;
    private List<InterviewQAUserQuestion> userInterviewQuestions;

    public long getExerciseId() {
        return exerciseId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBizType() {
        return bizType;
    }

    public float getInnerScore() {
        return innerScore;
    }

    public boolean isCanApplyRemark() {
        return canApplyRemark;
    }

    public boolean isCanUserComment() {
        return canUserComment;
    }

    public boolean isHasUserComment() {
        return hasUserComment;
    }

    public Teacher getQATeacher() {
        return qaTeacher;
    }

    public List<InterviewQAUserQuestion> getUserInterviewQuestions() {
        return userInterviewQuestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcel.write(this, dest);
    }

    public static final Parcelable.Creator<ExerciseDetail> CREATOR = new JsonParcel<>(ExerciseDetail.class);
}
