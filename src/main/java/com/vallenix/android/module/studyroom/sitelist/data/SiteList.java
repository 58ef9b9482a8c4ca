package com.vallenix.android.module.studyroom.sitelist.data;

import com.vallenix.android.common.data.BaseData;

/** The places near a location, with their goods (StudyRoomApi.placeList); no screen of the build reads it yet. */
public class SiteList extends BaseData {
}
