/*
 * Routes system broadcasts to the alarm scheduler. After boot, every alarm is scheduled again,
 * since the system drops registered alarms on restart. A fire broadcast passes its alarm id on,
 * and any other action is only logged.
 */
package com.vallenix.android.servant.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.alarm.AlarmIntent;
import com.vallenix.android.uni.alarm.AlarmScheduler;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Defaults to 0 when the extra is absent. No alarm has id 0, so fire finds nothing for it.
        int alarmId = intent.getIntExtra(AlarmIntent.ALARM_ID, 0);
        if (action == null) {
            L.e(this, "No Action: %d", alarmId);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Boot brings no alarm id, so only the full reschedule runs.
            AlarmScheduler.getInstance().reSchedule();
        } else if (action.equals(AlarmIntent.INTENT_ALARM_FIRE)) {
            AlarmScheduler.getInstance().fire(alarmId);
        } else {
            L.e(this, "Other Action: %s/%d", action, alarmId);
        }
    }
}
