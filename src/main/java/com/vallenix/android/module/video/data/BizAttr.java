/*
 * Holds one keyed attribute of a room, with a string value, an action, the acting user, the room
 * id and three time fields. The constructor sets only the key, the value and the three times. So
 * action, user and room_id keep their defaults of 0 and null unless they are assigned directly.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

public class BizAttr extends BaseData {
    /**
     * These are the values action is meant to hold. Nothing here checks it, and an object built by
     * the constructor keeps 0, which matches neither value.
     */
    public static final int ACTION_UPDATE = 1;
    public static final int ACTION_DELETE = 2;

    /**
     * These are known values for key. The value stays a plain string and is not parsed in this
     * class.
     */
    public static final String KEY_READY_USER_LIST = "readyUserList";
    public static final String KEY_LARGE_SCREEN_INFO = "largeScreenInfo";
    public static final String KEY_ROOM_STAGE = "roomStage";

    public String key;
    public String value;

    public int action;
    public UserInfo user;

    public int room_id;

    public long create_time;
    public long update_time;
    public long lapsed_time;

    public BizAttr(String key, String value, long createTime, long updateTime, long lapsedTime) {
        this.key = key;
        this.value = value;
        this.create_time = createTime;
        this.update_time = updateTime;
        this.lapsed_time = lapsedTime;
    }

    public int getAction() {
        return action;
    }

    public long getCreateTime() {
        return create_time;
    }

    public String getKey() {
        return key;
    }

    public long getLapsedTime() {
        return lapsed_time;
    }

    public int getRoomId() {
        return room_id;
    }

    public long getUpdateTime() {
        return update_time;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getValue() {
        return value;
    }
}
