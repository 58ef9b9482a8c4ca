package com.vallenix.android.im.timchat.model;

import com.vallenix.android.common.data.BaseData;

/** A file shared in a group (IMApis): its name and size in bytes. */
public class GroupFile extends BaseData {
    private long id;
    private String name;
    private long size;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
