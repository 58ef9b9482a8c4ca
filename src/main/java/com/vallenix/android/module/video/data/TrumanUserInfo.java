/*
 * Wraps a room user and exposes its id, returning 0 instead of an id when no user is present.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

public class TrumanUserInfo extends BaseData {
    /**
     * 用户信息。
     */
    public UserInfo user;

    public UserInfo getUser() {
        return user;
    }

    public int getUserId() {
        return user != null ? user.getId() : 0;
    }
}
