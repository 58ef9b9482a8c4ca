package com.vallenix.android.module.course.model;

import com.vallenix.android.common.data.BaseData;

/** An id with a name and an image url, as the interest lists carry them. */
public class IdNameWithUrl extends BaseData {
    protected long id;
    protected String name;
    protected String url;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
