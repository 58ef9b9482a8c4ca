package com.vallenix.android.module.coroom.history;

import com.vallenix.android.common.data.BaseData;

/** How long the user studied in co-study rooms on one day (the history's rows). */
public class StudyRoomDayTime extends BaseData {
    public long dayTime;
    public long studyDuration;
}
