/*
 * Lists the groups for one room together with a single user. group_infos may be null, because
 * nothing here sets it.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class GroupCreateInfo extends BaseData {
    public int room_id;
    public UserInfo user;
    public List<GroupInfo> group_infos;

    public List<GroupInfo> getGroup_infos() {
        return group_infos;
    }

    public int getRoom_id() {
        return room_id;
    }

    public UserInfo getUser() {
        return user;
    }
}
