package com.vallenix.android.servant.data.friend;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.profile.School;

/**
 * A user who asked to become the user's friend.
 */
public class FriendInviter extends BaseData {

    private int userId;
    private String nickName;
    private String phone;
    private School school;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public School getSchool() {
        return school;
    }
}
