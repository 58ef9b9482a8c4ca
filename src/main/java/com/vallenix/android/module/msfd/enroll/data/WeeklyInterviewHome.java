package com.vallenix.android.module.msfd.enroll.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The enroll screen's home (MsfdApis.weeklyChoose): the tags and the chosen one, the free
 * enrollments left, the remark settings, the weekly interview and the Q&A texts.
 */
public class WeeklyInterviewHome extends BaseData {
    private int chosenTagId;
    private List<InterviewTag> interviewTags;
    private int leftFreeCount;
    private int memberType;
    private int remarkCount;
    private boolean remarkSwitchOn;
    private List<String> text;
    private UserWeeklyInterviewDetail userWeeklyInterviewDetail;

    public int getChosenTagId() {
        return chosenTagId;
    }

    public List<InterviewTag> getInterviewTags() {
        return interviewTags;
    }

    public int getLeftFreeCount() {
        return leftFreeCount;
    }

    public void setLeftFreeCount(int leftFreeCount) {
        this.leftFreeCount = leftFreeCount;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public boolean isRemarkSwitchOn() {
        return remarkSwitchOn;
    }

    public List<String> getText() {
        return text;
    }

    public UserWeeklyInterviewDetail getUserWeeklyInterviewDetail() {
        return userWeeklyInterviewDetail;
    }
}
