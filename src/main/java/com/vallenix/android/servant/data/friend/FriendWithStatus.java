package com.vallenix.android.servant.data.friend;

import com.vallenix.android.common.data.BaseData;

/**
 * A user found by phone or e-mail, with the friend status the searching user has with them
 * (2 friend, 1 can be asked, 0 invite).
 */
public class FriendWithStatus extends BaseData {

    private int userId;
    private String nickName;
    private String phone;
    private String email;
    private int status;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public int getStatus() {
        return status;
    }
}
