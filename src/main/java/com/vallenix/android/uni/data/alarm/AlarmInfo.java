package com.vallenix.android.uni.data.alarm;

import com.vallenix.android.common.data.BaseData;

import java.util.Calendar;

/**
 * One study alarm as stored in the preferences. An alarm without a date rings every day at its
 * hour and minute; one given a date (setDate) rings once at that moment.
 */
public class AlarmInfo extends BaseData {

    private int id;
    private int hour;
    private int minute;
    private boolean enable;
    private boolean ring;
    private int type;
    private int repeatType;
    private String extraInfo;
    /** The fixed moment set by setDate, 0 for a daily alarm. */
    private long date;

    /** The current hour of day and minute. */
    public static int[] getCurrTime() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /** month is zero-based, as Calendar.MONTH. */
    public void setDate(int year, int month, int day, int hour, int minute, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, seconds);
        this.date = calendar.getTimeInMillis();
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * When the alarm next rings: the set date, or for a daily alarm today's hour and minute, or
     * tomorrow's once that moment has passed.
     */
    public long getAlarmTime() {
        if (date > 0) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    public void toggle() {
        enable = !enable;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isRing() {
        return ring;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
