package com.vallenix.android.module.zixi.buy;

import com.vallenix.android.common.data.BaseData;

/** A subject a study-room content set is sold for. */
public class ZixiSubject extends BaseData {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
