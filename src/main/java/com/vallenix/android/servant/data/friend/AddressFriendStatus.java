package com.vallenix.android.servant.data.friend;

import com.vallenix.android.common.data.BaseData;

/**
 * The server's answer for one uploaded contact address: the user it belongs to and the friend
 * status (2 friend, 1 can be asked, 0 invite).
 */
public class AddressFriendStatus extends BaseData {

    private int userId;
    private int status;

    public int getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }
}
