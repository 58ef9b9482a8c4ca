package com.vallenix.android.servant.data.friend;

import com.vallenix.android.common.data.BaseData;

/**
 * One row of the friend list: the friend, the questions they answered (the list's order and
 * paging cursor) and the name the user's contacts give their phone.
 */
public class FriendSimple extends BaseData {

    private int userId;
    private String nickname;
    private int questionCount;
    private String infoInPhone;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getInfoInPhone() {
        return infoInPhone;
    }
}
