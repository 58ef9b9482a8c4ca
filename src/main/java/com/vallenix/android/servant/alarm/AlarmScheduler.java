/*
 * Keeps the user's alarm list in preferences and turns it into a single pending system alarm. Each
 * edit, fire, snooze, boot or reset loads the list, changes it, saves it and ends in reSchedule,
 * which picks the nearest enabled alarm within 24 hours. Far-off alarms get a waking pre-alarm 8
 * minutes ahead. Within 10 minutes, the real alarm is set 2 seconds past its time while a partial
 * wake lock keeps the CPU running. Alerts happen only in gaokao mode.
 */
package com.vallenix.android.servant.alarm;

import com.vallenix.android.uni.alarm.AlarmPlayer;
import com.vallenix.android.uni.alarm.AlarmSoupLoader;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;

import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.servant.activity.alarm.AlarmAlertActivity;
import com.vallenix.android.uni.data.alarm.AlarmInfo;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlarmScheduler implements IAlarmScheduler {

    private static final String FULL_NAME = AlarmScheduler.class.getName();
    // just for an unique id to avoid conflict.
    private static final int NOTIFICATION_ID = FULL_NAME.hashCode();

    private static final int DEFAULT_ALARM_COUNT = 1;
    public static final int DEFAULT_ALARM_SNOOZE = 5;
    private static final int[] DEFAULT_ALARM_HOUR = new int[] { 22 };
    private static final int[] DEFAULT_ALARM_MINUTE = new int[] { 30 };

    /**
     * An alarm closer than this is armed directly and farther ones get a pre-alarm. Because the
     * pre-alarm fires 8 minutes early, the reschedule it triggers lands inside this window.
     */
    private static final long PRE_BUFFER = 10 * 60 * 1000;// 10 min
    private static final long ALARM_BUFFER = 2000;// 2 sec
    private static final long BRIGHT_TIME = 40 * 1000;// 40 sec

    private static AlarmScheduler me;

    private Context context;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    private PowerManager.WakeLock brightLock;
    private static AlarmManager am;
    private static KeyguardManager km;
    private static NotificationManager nm;

    private AlarmScheduler(Context context) {
        this.context = context;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static AlarmScheduler getInstance() {
        if (me == null) {
            synchronized (AlarmScheduler.class) {
                if (me == null) {
                    me = new AlarmScheduler(UniApplication.getInstance());
                }
            }
        }
        return me;
    }

    @Override
    public void onAdd(int hour, int minute, boolean ring) {
        List<AlarmInfo> alarms = getAlarms();
        int maxId = 0;
        for (AlarmInfo alarm : alarms) {
            if (alarm.getId() > maxId) {
                maxId = alarm.getId();
            }
        }
        AlarmInfo alarm = new AlarmInfo();
        alarm.setId(maxId + 1);
        alarm.setEnable(true);
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setRing(ring);
        alarms.add(alarm);

        setAlarms(alarms);
        reSchedule(alarms);
    }

    @Override
    public void onDelete(int alarmId) {
        List<AlarmInfo> alarms = getAlarms();
        Iterator<AlarmInfo> iter = alarms.iterator();
        boolean changed = false;
        while (iter.hasNext()) {
            if (iter.next().getId() == alarmId) {
                iter.remove();
                changed = true;
                break;
            }
        }
        if (changed) {
            setAlarms(alarms);
            reSchedule(alarms);
        }
    }

    @Override
    public void onSet(int alarmId, int hour, int minute, boolean ring) {
        List<AlarmInfo> alarms = getAlarms();
        AlarmInfo alarm = getAlarm(alarms, alarmId);
        if (alarm != null) {
            alarm.setHour(hour);
            alarm.setMinute(minute);
            alarm.setRing(ring);

            setAlarms(alarms);
            onEnable(alarmId, true);
        }
    }

    @Override
    public void onEnable(int alarmId, boolean enable) {
        List<AlarmInfo> alarms = getAlarms();
        AlarmInfo alarm = getAlarm(alarms, alarmId);
        if (alarm != null) {
            alarm.setEnable(enable);
            if (alarm.isSnooze()) {
                alarm.clearSnooze();
            }
            setAlarms(alarms);
            reSchedule(alarms);
            cancelNotification();
        }
    }

    @Override
    public void onFire(int alarmId) {
        List<AlarmInfo> alarms = getAlarms();
        if (alarmId == AlarmIntent.ALARM_ID_PRE) {// pre
            reSchedule(alarms);
        } else {// real
            AlarmInfo alarm = getAlarm(alarms, alarmId);
            if (alarm != null) {
                int hour = alarm.getHour();
                int minute = alarm.getMinute();
                if (alarm.isSnooze()) {
                    hour = alarm.getSnoozeHour();
                    minute = alarm.getSnoozeMinute();
                    // clear snooze after first use
                    alarm.clearSnooze();
                    setAlarms(alarms);
                }
                // Rescheduled before alerting, so the next system alarm is already armed if
                // showing the alert fails.
                reSchedule(alarms);
                alertNotification(alarm, hour, minute);
            }
        }
    }

    @Override
    public void onSnooze(int alarmId) {
        List<AlarmInfo> alarms = getAlarms();
        AlarmInfo alarm = getAlarm(alarms, alarmId);
        if (alarm != null) {
            alarm.snooze(DEFAULT_ALARM_SNOOZE);

            setAlarms(alarms);
            reSchedule(alarms);
            snoozeNotification(alarm);

            AlarmPlayer.getInstance().stop();
        }
    }

    @Override
    public void onDismiss() {
        cancelNotification();
        AlarmPlayer.getInstance().stop();
    }

    @Override
    public void onReset() {
        List<AlarmInfo> alarms = new ArrayList<AlarmInfo>();
        // init alarms
        for (int i = 0; i < DEFAULT_ALARM_COUNT; i++) {
            int alarmId = i + 1;
            AlarmInfo info = new AlarmInfo();
            info.setId(alarmId);
            info.setHour(DEFAULT_ALARM_HOUR[i]);
            info.setMinute(DEFAULT_ALARM_MINUTE[i]);
            info.setRing(true);
            if (alarmId == 1) {
                info.setEnable(true);
            }
            alarms.add(info);
        }
        setAlarms(alarms);
        reSchedule(alarms);
    }

    @Override
    public void onBoot() {
        List<AlarmInfo> alarms = getAlarms();
        // clear snoozes that have already passed
        boolean changed = clearPastSnooze(alarms);
        if (changed) {
            setAlarms(alarms);
        }
        // reset alarm after boot
        reSchedule(alarms);
    }

    @Override
    public void reSchedule(List<AlarmInfo> alarms) {
        if (!AppConfig.getInstance().isGaokao()) {
            stopAlarm();
        } else {
            AlarmInfo nearest = getNearestAlarm(alarms, true);
            if (nearest == null) {
                stopAlarm();
            } else {
                long alarmTime;
                if (nearest.isSnooze()) {
                    alarmTime = nearest.getSnoozeTime();
                } else {
                    alarmTime = nearest.getAlarmTime();
                }
                if (alarmTime - System.currentTimeMillis() <= PRE_BUFFER) {
                    // The real alarm uses non-waking RTC, so the partial wake lock taken next
                    // keeps the CPU awake until the alarm is delivered.
                    setUpRTCAlarm(nearest.getId(), alarmTime + ALARM_BUFFER);
                    keepWake();
                } else {
                    setUpPreAlarm(alarmTime - 8 * 60 * 1000);
                    canSleep();
                }
            }
        }
    }

    // fire 8 min before target to reschedule
    private void setUpPreAlarm(long alertTime) {
        Intent intent = new Intent(AlarmIntent.INTENT_ALARM_FIRE);
        intent.putExtra(AlarmIntent.ALARM_ID, AlarmIntent.ALARM_ID_PRE);
        // Every fire PendingIntent uses request code 0 and the same action, and extras are ignored
        // when intents are matched. FLAG_CANCEL_CURRENT therefore makes each new pre or real alarm
        // replace the previous one, so only one fire is pending at a time.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP wakes the device for the pre-alarm, because no wake lock is held while it
        // waits.
        am.set(AlarmManager.RTC_WAKEUP, alertTime, pending);
    }

    // fire after target offset alarm
    private void setUpRTCAlarm(int alarmId, long alertTime) {
        Intent intent = new Intent(AlarmIntent.INTENT_ALARM_FIRE);
        intent.putExtra(AlarmIntent.ALARM_ID, alarmId);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC, alertTime, pending);
    }

    private void removeRTCAlarm() {
        Intent intent = new Intent(AlarmIntent.INTENT_ALARM_FIRE);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(pending);
    }

    /**
     * Acquires with no timeout; the lock stays held until canSleep, which reSchedule calls when
     * the next alarm is far off or none remains.
     */
    public void keepWake() {
        if (wakeLock == null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FULL_NAME);
            acquireWake(wakeLock);
        } else {
            if (!wakeLock.isHeld()) {
                acquireWake(wakeLock);
            }
        }
    }

    public void canSleep() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void stopAlarm() {
        removeRTCAlarm();
        canSleep();
    }

    // turn the screen on for a while
    public void lightOn() {
        if (brightLock == null) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on rather than only keeping it on. The lock
            // times out after BRIGHT_TIME, 40 seconds, and is reacquired only when it is no longer
            // held.
            int flags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
            brightLock = pm.newWakeLock(flags, FULL_NAME);
            acquireWake(brightLock, BRIGHT_TIME);
        } else {
            if (!brightLock.isHeld()) {
                acquireWake(brightLock, BRIGHT_TIME);
            }
        }
    }

    private void acquireWake(PowerManager.WakeLock wakeLock) {
        acquireWake(wakeLock, 0);
    }

    private void acquireWake(PowerManager.WakeLock wakeLock, long timeout) {
        if (timeout > 0) {
            wakeLock.acquire(timeout);
        } else {
            wakeLock.acquire();
        }
    }

    /**
     * The alarm counts as in use when the device is unlocked, the app is in the foreground and the
     * alert screen is not already on top. When in use, it only posts a vibrating notification.
     * Otherwise it also opens the alert screen, and for ringing alarms it plays the sound instead
     * of vibrating.
     */
    private void alertNotification(AlarmInfo alarm, int hour, int minute) {
        // only in gaokao mode
        if (AppConfig.getInstance().isGaokao()) {

            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // Closing system dialogs first keeps an open shade or dialog from covering the alert.
            context.sendBroadcast(closeDialog);

            boolean isLock = km.inKeyguardRestrictedInputMode();
            boolean inUse = !isLock
                    && UniRuntime.getInstance().isCurrentlyForeground()
                    && !(UniRuntime.getInstance().getCurrentActivity() instanceof AlarmAlertActivity);
            // One random soup index is shared by the notification intent and the direct start, so
            // both carry the same value; it is -1 when nothing is loaded.
            int soupId = AlarmSoupLoader.getInstance().getRandomSoupId();

            // build alert notification.
            Intent notiStarter = buildNotiStarter(alarm.getId(), AlarmIntent.ALERT_TYPE_ALERT,
                    hour, minute, soupId);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notiStarter,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            String title = context.getResources().getString(R.string.title_alarm_notification);
            String content = context.getResources().getString(R.string.content_alarm_notification);
            int defaults = Notification.DEFAULT_LIGHTS;
            if (!inUse && alarm.isRing()) {
                AlarmPlayer.getInstance().play();
            } else {
                defaults = defaults | Notification.DEFAULT_VIBRATE;
            }
            Notification notification = buildNotification(title, content, pendingIntent, true,
                    defaults);
            nm.notify(NOTIFICATION_ID, notification);

            // build full screen starter.
            if (!inUse) {
                Intent starter = buildStarter(alarm.getId(), AlarmIntent.ALERT_TYPE_ALERT, hour,
                        minute, soupId);
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(starter);
            }
        }
    }

    /**
     * Replaces the alert notification with an ongoing, vibrating one that shows the snooze time
     * zero-padded, e.g. hour 7 and minute 5 read 07:05. Tapping it opens the alert screen with the
     * snooze type.
     */
    private void snoozeNotification(AlarmInfo alarm) {
        // only in gaokao mode
        if (AppConfig.getInstance().isGaokao()) {
            int soupId = AlarmSoupLoader.getInstance().getRandomSoupId();
            Intent starter = buildNotiStarter(alarm.getId(), AlarmIntent.ALERT_TYPE_SNOOZE,
                    alarm.getSnoozeHour(), alarm.getSnoozeMinute(), soupId);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, starter,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            String title = context.getResources().getString(R.string.title_alarm_notification_snooze);
            String content = String.format("%02d:%02d提醒答题", alarm.getSnoozeHour(),
                    alarm.getSnoozeMinute());

            Notification notification = buildNotification(title, content, pendingIntent, true,
                    Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            nm.notify(NOTIFICATION_ID, notification);
        }
    }

    private Intent buildStarter(int alarmId, int alertType, int hour, int minute, int soup) {
        Intent starter = new Intent(context, AlarmAlertActivity.class);
        starter.putExtra(AlarmIntent.ALARM_ID, alarmId);
        starter.putExtra(AlarmIntent.ALERT_TYPE, alertType);
        starter.putExtra(AlarmIntent.ALARM_HOUR, hour);
        starter.putExtra(AlarmIntent.ALARM_MINUTE, minute);
        starter.putExtra(AlarmIntent.ALERT_SOUP, soup);
        return starter;
    }

    /**
     * Same extras as buildStarter plus "from" set to ALERT_FROM_NOTI, which marks starts that come
     * from a notification tap.
     */
    private Intent buildNotiStarter(int alarmId, int alertType, int hour, int minute, int soupId) {
        Intent notiStarter = buildStarter(alarmId, alertType, hour, minute, soupId);
        notiStarter.putExtra("from", AlarmIntent.ALERT_FROM_NOTI);
        return notiStarter;
    }

    private Notification buildNotification(String title, String content, PendingIntent intent,
            boolean onGoing, int defaults) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
               .setSmallIcon(FbConstHelper.getUIConst().notificationIconId())
               .setContentTitle(title).setContentText(content).setContentIntent(intent)
               .setOngoing(onGoing).setDefaults(defaults);
        return builder.build();
    }

    private void cancelNotification() {
        nm.cancel(NOTIFICATION_ID);
    }

    private PrefStore getPrefStore() {
        return DataSource.getInstance().getPrefStore();
    }

    public List<AlarmInfo> getAlarms() {
        return getPrefStore().getAlarms();
    }

    private void setAlarms(List<AlarmInfo> alarms) {
        getPrefStore().setAlarms(alarms);
    }

    public AlarmInfo getAlarm(int alarmId) {
        return getAlarm(getAlarms(), alarmId);
    }

    private AlarmInfo getAlarm(List<AlarmInfo> alarms, int alarmId) {
        for (AlarmInfo alarm : alarms) {
            if (alarm.getId() == alarmId) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Ignores snoozes and formats the nearest alarm's own hour and minute as HH:mm. If no enabled
     * alarm falls within 24 hours, it returns a fixed placeholder string.
     */
    public String getNearestAlarmTime() {
        AlarmInfo nearest = getNearestAlarm(getAlarms(), false);
        return nearest == null ? "未开启" : String.format("%02d:%02d", nearest.getHour(),
                nearest.getMinute());
    }

    /**
     * Keeps the enabled alarm with the smallest offset from now in [0, 24h) and skips past times.
     * Ties keep the earlier list entry because the comparison is strict. With withSnooze, a
     * snoozed alarm is ranked by its snooze time. Example: offsets of 90 minutes and 10 hours pick
     * the 90-minute alarm.
     */
    private AlarmInfo getNearestAlarm(List<AlarmInfo> alarms, boolean withSnooze) {
        AlarmInfo info = null;
        long offset = 24 * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        for (AlarmInfo alarm : alarms) {
            if (alarm.isEnable()) {
                if (withSnooze && alarm.isSnooze()) {
                    long off = alarm.getSnoozeTime() - now;
                    if (off >= 0 && off < offset) {
                        info = alarm;
                        offset = off;
                    }
                } else {
                    long off = alarm.getAlarmTime() - now;
                    if (off >= 0 && off < offset) {
                        info = alarm;
                        offset = off;
                    }
                }
            }
        }
        return info;
    }

    /**
     * A null stored list means nothing was ever saved, so defaults are written. An empty saved
     * list is left as is with no rescheduling. Otherwise the boot path clears stale snoozes and
     * rearms the system alarm.
     */
    public void resetIfNeed() {
        List<AlarmInfo> alarms = getPrefStore().getAlarmsStored();
        if (alarms == null) {
            onReset();
        } else if (alarms.size() != 0) {
            onBoot();
        }
    }

    /**
     * Returns true if any enabled alarm had a snooze time before now and had it cleared; disabled
     * alarms keep their snooze.
     */
    private boolean clearPastSnooze(List<AlarmInfo> alarms) {
        boolean changed = false;
        long now = System.currentTimeMillis();
        for (AlarmInfo alarm : alarms) {
            if (alarm.isEnable() && alarm.isSnooze()) {
                if (alarm.getSnoozeTime() < now) {
                    alarm.clearSnooze();
                    changed = true;
                }
            }
        }
        return changed;
    }

}
