package com.vallenix.android.module.vip_lecture.home.data;

import com.vallenix.android.common.data.BaseData;

/** A VIP lecture the user holds. */
public class VIPLecture extends BaseData {
    private long id;

    public long getId() {
        return id;
    }
}
