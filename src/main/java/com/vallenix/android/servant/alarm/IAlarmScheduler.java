/*
 * Lifecycle of the stored alarm list: user edits, a fire, snooze or dismiss, reset to defaults and
 * boot, plus reSchedule to arm the next system alarm.
 */
package com.vallenix.android.servant.alarm;

import com.vallenix.android.uni.data.alarm.AlarmInfo;

import java.util.List;

public interface IAlarmScheduler {

    void onAdd(int hour, int minute, boolean ring);

    void onDelete(int alarmId);

    void onSet(int alarmId, int hour, int minute, boolean ring);

    void onEnable(int alarmId, boolean enable);

    void onFire(int alarmId);

    void onSnooze(int alarmId);

    void onDismiss();

    void onReset();

    void onBoot();

    void reSchedule(List<AlarmInfo> alarms);

}
