package com.vallenix.android.module.studyroom.home.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The places where the user holds study-room time or cards (StudyRoomApi.mySiteList). */
public class MySiteInfo extends BaseData {
    private List<SiteDetail> places;

    public List<SiteDetail> getPlaces() {
        return places;
    }
}
