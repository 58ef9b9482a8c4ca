package com.vallenix.android.module.studyroom.home.data;

import com.vallenix.android.common.data.BaseData;

/** A study-room place: its id and name. */
public class SiteDetail extends BaseData {
    private long placeId;
    private String placeName;

    public long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }
}
