package com.vallenix.android.module.coroom.report;

import com.vallenix.android.common.data.BaseData;

/** The user's report of a co-study room: the time studied against the target. */
public class StudyReport extends BaseData {
    public long studyDuration;
    public long targetDuration;
}
