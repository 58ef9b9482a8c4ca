package com.vallenix.android.module.coroom.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A co-study room's lessons. */
public class CoStudyRoomList extends BaseData {
    public List<CoStudyRoom> lessons;
}
