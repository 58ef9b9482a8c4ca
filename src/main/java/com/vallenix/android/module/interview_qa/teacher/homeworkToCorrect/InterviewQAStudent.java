/*
 * Describes the student attached to a homework awaiting correction; the correction list reads only
 * avatarUrl and nickName, for the row's avatar image and name.
 */
package com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect;

import com.vallenix.android.common.data.BaseData;

public class InterviewQAStudent extends BaseData {
    private int id;
    private String encodedAccount;
    private String nickName;
    private String avatarUrl;
    private long createdTime;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getEncodedAccount() {
        return encodedAccount;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
