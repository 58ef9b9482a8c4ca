package com.vallenix.android.moment.list;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;

/** The user's community: its id, its name and whether the user has joined it. */
public class CommunityInfo extends BaseData implements Serializable {
    private int id;
    private String name;
    private boolean hasJoinCommunity;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHasJoinCommunity() {
        return hasJoinCommunity;
    }
}
