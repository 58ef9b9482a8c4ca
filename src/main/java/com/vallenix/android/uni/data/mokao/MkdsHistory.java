package com.vallenix.android.uni.data.mokao;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** A past mock-exam contest: its subject, period, whether the user attended, and its jams. */
public class MkdsHistory extends BaseData {
    private String subject;
    private long startTime;
    private long endTime;
    private boolean attended;
    private List<MkdsHistoryJam> jams = new ArrayList<>();

    public String getSubject() {
        return subject;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean getAttended() {
        return attended;
    }

    public List<MkdsHistoryJam> getJams() {
        return jams;
    }
}
