/*
 * Holds one day's interview group as a selectable item: its start time, whether it has a lecture,
 * and the remaining enroll count, plus a selection flag that a selection list can toggle. Two
 * summaries count as the same item when their start times match, so the start time acts as the
 * group's identity.
 */
package com.vallenix.android.module.msfd.enroll.data;

import com.vallenix.android.common.data.BaseData;

import unnamed.Selectable;

public class DailyInterviewGroupSummary extends BaseData implements Selectable{
    private long startTime;
    private boolean hasLecture;
    private int leftEnrollCount;
    private boolean selected;

    public boolean isHasLecture() {
        return hasLecture;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setHasLecture(boolean hasLecture) {
        this.hasLecture = hasLecture;
    }

    public int getLeftEnrollCount() {
        return leftEnrollCount;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Always true, so every day group can be picked regardless of its lecture flag or remaining
     * count.
     */
    @Override
    public boolean isEnable() {
        return true;
    }

    @Override
    public void setSelected(boolean b) {
        this.selected = b;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Selectable selectable) {
        if (!(selectable instanceof DailyInterviewGroupSummary)) {
            return false;
        }
        DailyInterviewGroupSummary dailyInterviewGroupSummary = (DailyInterviewGroupSummary) selectable;
        return dailyInterviewGroupSummary.getStartTime() == startTime;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

}
