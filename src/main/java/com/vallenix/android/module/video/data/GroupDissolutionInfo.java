/*
 * Names one group, by id, in a room together with a user. The getters only return the public
 * fields.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

public class GroupDissolutionInfo extends BaseData {
    public int room_id;
    public UserInfo user;
    public int group_id;

    public int getGroup_id() {
        return group_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public UserInfo getUser() {
        return user;
    }
}
