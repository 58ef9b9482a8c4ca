package com.vallenix.android.business.vip.data;

import com.vallenix.android.common.data.BaseData;

/** How many interview answers a teacher may still remark on for the member. */
public class InterviewRemarkCount extends BaseData {

    private int interviewRemarkCount;

    public int getInterviewRemarkCount() {
        return interviewRemarkCount;
    }
}
