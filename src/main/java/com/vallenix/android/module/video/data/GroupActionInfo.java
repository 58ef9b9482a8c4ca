/*
 * Carries one join or quit action on a group in a room, naming the acting user and a target user.
 * The getters only return the public fields.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

public class GroupActionInfo extends BaseData {
    public static final int ACTION_JOIN = 1;
    public static final int ACTION_QUIT = 2;

    public int action;
    public UserInfo user;
    public UserInfo target_user;
    public int group_id;
    public int room_id;
    /**
     * A flag carried with the action. Nothing in this class reads it or acts on it.
     */
    public boolean update_online_members;

    public int getAction() {
        return action;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public UserInfo getTarget_user() {
        return target_user;
    }

    public UserInfo getUser() {
        return user;
    }

    public boolean isUpdate_online_members() {
        return update_online_members;
    }
}
