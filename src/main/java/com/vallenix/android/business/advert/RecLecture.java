package com.vallenix.android.business.advert;

import com.vallenix.android.common.data.BaseData;

/** A lecture a report recommends (the report advert of the lecture kind); read by Gson. */
public class RecLecture extends BaseData {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
