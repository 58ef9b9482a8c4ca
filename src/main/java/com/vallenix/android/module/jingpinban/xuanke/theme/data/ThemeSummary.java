/*
 * Holds the summary of one theme: its text, level, lesson length, reservation and task ids, and a
 * list of DayTime entries that each flag whether a given day has a lesson.
 */
package com.vallenix.android.module.jingpinban.xuanke.theme.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class ThemeSummary extends BaseData {
    public long themeId;
    public String title;
    public String themeBrief;
    public int level;
    public long lessonDuration;// 讲次时长
    /**
     * No initializer, so this is null until filled; getDayTimes returns this same list, so changes
     * made through it show here.
     */
    public List<DayTime> dayTimes;
    public long reservationId;
    public long userTaskId;

    public long getReservationId() {
        return reservationId;
    }

    public long getUserTaskId() {
        return userTaskId;
    }

    public long getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    public String getThemeBrief() {
        return themeBrief;
    }

    public int getLevel() {
        return level;
    }

    public long getLessonDuration() {
        return lessonDuration;
    }

    public List<DayTime> getDayTimes() {
        return dayTimes;
    }

    /**
     * Pairs one day's timestamp with a flag saying whether that day has a lesson; unlike the outer
     * class it also has setters.
     */
    public static class DayTime extends BaseData {
        public long intervalDayTime;
        public boolean hasLesson;

        public long getIntervalDayTime() {
            return intervalDayTime;
        }

        public boolean isHasLesson() {
            return hasLesson;
        }

        public void setIntervalDayTime(long intervalDayTime) {
            this.intervalDayTime = intervalDayTime;
        }

        public void setHasLesson(boolean hasLesson) {
            this.hasLesson = hasLesson;
        }
    }
}
