/*
 * Models one bookable lecture time slot with its times, seat counts, and selection and conflict
 * flags. Static helpers sort a millisecond timestamp into morning, afternoon or night by its local
 * hour, and all of them go through getHourOfDay. A static equals that accepts nulls matches two
 * slots by id and start time.
 */
package com.vallenix.android.module.jingpinban.xuanke.theme.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;

import java.util.Calendar;

public class LectureInterval extends BaseData {
    public long intervalId;
    public long startTime;
    public long endTime;
    public long dayTime;
    public int totalCount;
    public int remainingCount;
    public boolean needShowRemaining;
    public boolean selected;
    public boolean canChange;
    public boolean hasTimeConflict;
    public long conflictReservationThemeId;
    public boolean validSelected;


    /**
     * Marked transient, so default Java serialization leaves out the conflicting theme; it has no
     * initializer and stays null until assigned.
     */
    public transient XuankeDetail.Theme conflictThemeInterval;

    /**
     * The three buckets split the day with no gap or overlap: hours 0–11 are morning, 12–17
     * afternoon and 18–23 night. A slot starting at 12:00 therefore counts as afternoon only.
     */
    public static boolean isMorningInterval(long time) {
        return getHourOfDay(time) < 12;
    }

    public static boolean isAfternoonInterval(long time) {
        int hour = getHourOfDay(time);
        return hour >= 12 && hour < 18;
    }

    public static boolean isNightInterval(long time) {
        return getHourOfDay(time) >= 18;
    }

    /**
     * Reads the hour (0–23) in the device's default time zone, so the same timestamp can fall into
     * a different bucket on a device set to another zone.
     */
    public static int getHourOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public long getIntervalId() {
        return intervalId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public boolean isNeedShowRemaining() {
        return needShowRemaining;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isCanChange() {
        return canChange;
    }

    public boolean isHasTimeConflict() {
        return hasTimeConflict;
    }

    public long getConflictReservationThemeId() {
        return conflictReservationThemeId;
    }

    public boolean isValidSelected() {
        return validSelected;
    }

    public XuankeDetail.Theme getConflictThemeInterval() {
        return conflictThemeInterval;
    }

    public void setConflictThemeInterval(XuankeDetail.Theme conflictThemeInterval) {
        this.conflictThemeInterval = conflictThemeInterval;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHasTimeConflict(boolean hasTimeConflict) {
        this.hasTimeConflict = hasTimeConflict;
    }

    public void setConflictReservationThemeId(long conflictReservationThemeId) {
        this.conflictReservationThemeId = conflictReservationThemeId;
    }

    public void setValidSelected(boolean validSelected) {
        this.validSelected = validSelected;
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }
    /**
     * Two nulls count as equal and exactly one null as unequal. Otherwise only intervalId and
     * startTime are compared, so slots that differ just in endTime, counts or flags are treated as
     * the same.
     */
    public static boolean equals(LectureInterval o1, LectureInterval o2) {
        if (o1 == null && o2 == null) return true;

        return !(o1 == null || o2 == null) && o1.getIntervalId() == o2.getIntervalId() &&
                o1.getStartTime() == o2.getStartTime();
    }
}
