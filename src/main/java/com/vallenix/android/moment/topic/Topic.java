package com.vallenix.android.moment.topic;

import com.vallenix.android.common.data.BaseData;

/** A community topic: its id, its name (written #name# in posts) and how many posts carry it. */
public class Topic extends BaseData {
    private long id;
    private String name;
    private int postCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPostCount() {
        return postCount;
    }
}
