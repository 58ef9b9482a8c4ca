package com.vallenix.android.business.advert;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The lectures recommended to the user (the card's mini banner, a report's footer); read by Gson. */
public class RecLectureWrapper extends BaseData {
    private List<RecLecture> items;

    public List<RecLecture> getItems() {
        return items;
    }
}
