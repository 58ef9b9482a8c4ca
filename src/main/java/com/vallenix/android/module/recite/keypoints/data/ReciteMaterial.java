package com.vallenix.android.module.recite.keypoints.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.training_camp.summary.recitedata.ReciteKeyPoint;

/** A study room's recite material: its subject, its lead key point and the two phases' minutes. */
public class ReciteMaterial extends BaseData {
    private long reciteSubjectId;
    private ReciteKeyPoint reciteKeyPoint;
    private int silenceReciteMinutes;
    private int checkReciteMinutes;

    public long getReciteSubjectId() {
        return reciteSubjectId;
    }

    public ReciteKeyPoint getReciteKeyPoint() {
        return reciteKeyPoint;
    }

    public int getSilenceReciteMinutes() {
        return silenceReciteMinutes;
    }

    public int getCheckReciteMinutes() {
        return checkReciteMinutes;
    }
}
