package com.vallenix.android.uni.fragment.article;

import com.vallenix.android.common.data.BaseData;

/** One tab of the discovery page as the server lists it (/recommend/tablist): its id and its name. */
public class TabInfo extends BaseData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
