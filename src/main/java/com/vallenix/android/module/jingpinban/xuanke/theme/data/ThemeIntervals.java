package com.vallenix.android.module.jingpinban.xuanke.theme.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** The intervals of one theme on one day. */
public class ThemeIntervals extends BaseData {
    public long dayTime;
    public List<LectureInterval> intervals;

    public long getDayTime() {
        return dayTime;
    }

    /** Never null, so the list can be sorted and filled in place. */
    public List<LectureInterval> getIntervals() {
        if (intervals == null) {
            intervals = new ArrayList<>();
        }
        return intervals;
    }
}
