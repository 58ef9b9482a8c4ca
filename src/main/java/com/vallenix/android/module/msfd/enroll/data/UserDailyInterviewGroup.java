package com.vallenix.android.module.msfd.enroll.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.msfd.home.UserDailyInterview;

import java.util.List;

/** The interviews of one day of a weekly interview. */
public class UserDailyInterviewGroup extends BaseData {
    private List<UserDailyInterview> dailyInterviews;

    public List<UserDailyInterview> getDailyInterviews() {
        return dailyInterviews;
    }
}
