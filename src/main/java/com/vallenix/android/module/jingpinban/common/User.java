package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.common.data.BaseData;

/** A member of a prime lecture as its pages show one: id, nickname and avatar. */
public class User extends BaseData {

    private long id;
    private String nickName;
    private String avatarUrl;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
