package com.vallenix.android.uni.data;

import com.vallenix.android.common.data.BaseData;

/** The user's settings as the server returns them after a change ("/users/settings"): the nickname. */
public class UserInfo extends BaseData {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
