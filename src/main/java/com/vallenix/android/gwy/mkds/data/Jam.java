package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A mock exam (jam) as the course's jam data serves it: its subject, times, how candidates enrolled
 * (enrollMode 0: no position to choose, else by province and position) and whether a member report
 * goes with it.
 */
public class Jam extends BaseData {

    private long id;
    private String subject;
    private long startTime;
    private long endTime;
    private int enrollMode;
    private boolean hasMemberReport;
    private String enrollShareText;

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

    public int getEnrollMode() {
        return enrollMode;
    }

    public boolean hasMemberReport() {
        return hasMemberReport;
    }

    public String getEnrollShareText() {
        return enrollShareText;
    }
}
