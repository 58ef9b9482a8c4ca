package com.vallenix.android.essay.feature.jam.data;

import com.vallenix.android.common.data.BaseData;

/** One essay mock exam: its id, subject, when it runs and whether it has a member report. */
public class Jam extends BaseData {

    private long id;
    private String subject;
    private long startTime;
    private long endTime;
    private boolean hasMemberReport;

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean hasMemberReport() {
        return hasMemberReport;
    }
}
