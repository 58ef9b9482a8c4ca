package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** The member a message calls (@): its IM id ("call.all.member.id" for everyone) and its name. */
public class CalledMember extends BaseData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
