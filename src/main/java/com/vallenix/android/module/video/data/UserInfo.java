package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** A user of a live room as the engine reports it: id, role type, name and avatar. */
public class UserInfo extends BaseData {
    private int id;
    private int type;
    private String name;
    private String avatar;
    /** When the user entered the room (ms). */
    private long entryTime;

    public UserInfo() {
    }

    public UserInfo(int id, int type, String name, String avatar) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getEntryTime() {
        return entryTime;
    }
}
