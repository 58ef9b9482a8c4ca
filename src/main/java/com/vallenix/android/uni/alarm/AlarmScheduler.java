/*
 * Keeps the app's alarm list in the preference store, mirrors it into AlarmManager and handles an
 * alarm when fire is called with its id. Most editing methods read the stored list, change it,
 * write it back and call reSchedule. reSchedule cancels the system alarm of each stored id, drops
 * alarms whose time has passed and schedules one exact wake-up broadcast per remaining alarm,
 * keyed by its id. In fire, the alarm's type decides what happens: sound or vibration, a
 * notification, and which screen opens. dismiss only silences and leaves the stored list alone.
 */
package com.vallenix.android.uni.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.data.alarm.AlarmInfo;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Schedule the alarm.
 */
public class AlarmScheduler {
    private static final String TAG = AlarmScheduler.class.getName();
    /**
     * A fixed id, so each new alert notification replaces the one shown before and
     * cancelNotification removes whichever is showing.
     */
    private static final int NOTIFICATION_ID = TAG.hashCode();

    /**
     * reset builds this many alarms and reads the hour and minute arrays at indexes 0 to count-1,
     * so both arrays need at least this many entries; with 1, 22 and 30 the default list is one
     * alarm, id 1, at 22:30.
     */
    private static final int DEFAULT_ALARM_COUNT = 1;
    /**
     * Minutes; onSnooze turns it into 5 * 60 * 1000 = 300000 ms.
     */
    private static final int DEFAULT_ALARM_SNOOZE = 5;
    private static final int[] DEFAULT_ALARM_HOUR = new int[]{22};
    private static final int[] DEFAULT_ALARM_MINUTE = new int[]{30};

    /**
     * Static, yet assigned in the private constructor, so they are only usable once getInstance
     * has built the instance.
     */
    private static AlarmManager am;
    private static KeyguardManager km;
    private static NotificationManager nm;
    private static AlarmScheduler me;

    private Context context;
    private Vibrator vibrator;

    private AlarmScheduler(Context context) {
        this.context = context;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Lazily builds the one instance with the application context; every system service and every
     * started activity here works from that context.
     */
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

    public void add(long alarmTime, boolean ring, int type, int repeatType, String extraInfo) {
        // Past times are dropped silently. The rest are split into fields in the default time
        // zone, with MONTH passed as Calendar gives it (January is 0), and the field overload
        // checks the time again.
        if (alarmTime >= System.currentTimeMillis()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(alarmTime);
            add(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                    ring, type, repeatType, extraInfo);
        }
    }

    public void add(int year, int month, int date, int hour, int minute, int seconds, boolean ring, int type, int repeatType, String extraInfo) {
        List<AlarmInfo> alarms = getAlarms();
        // The new id is one above the largest stored id: ids 1 and 3 give 4, and an empty list
        // gives 1. Deleted ids below the maximum are not reused, but deleting the highest lets its
        // id come back.
        int maxId = 0;
        for (AlarmInfo alarm : alarms) {
            if (alarm.getId() > maxId) {
                maxId = alarm.getId();
            }
        }
        AlarmInfo newAlarm = new AlarmInfo();
        newAlarm.setId(maxId + 1);
        newAlarm.setEnable(true);
        newAlarm.setDate(year, month, date, hour, minute, seconds);
        newAlarm.setRing(ring);
        newAlarm.setType(type);
        newAlarm.setRepeatType(repeatType);
        newAlarm.setExtraInfo(extraInfo);
        // This check is strict, unlike the >= in the long overload. Only this new alarm gets a
        // system alarm; the others are left as they are.
        if (newAlarm.getAlarmTime() > System.currentTimeMillis()) {
            alarms.add(newAlarm);
            setAlarms(alarms);
            setUpAlarm(newAlarm.getId(), newAlarm.getAlarmTime());
        }
    }

    /** A daily study alarm (type 1) at hour:minute, enabled; the id is one above the largest. */
    public void onAdd(int hour, int minute, boolean ring) {
        // Unlike add, this rebuilds every system alarm through reSchedule, which also removes
        // stored alarms already past; no repeat type is set here.
        List<AlarmInfo> alarms = getAlarms();
        int maxId = 0;
        for (AlarmInfo alarm : alarms) {
            maxId = Math.max(maxId, alarm.getId());
        }
        AlarmInfo alarm = new AlarmInfo();
        alarm.setId(maxId + 1);
        alarm.setEnable(true);
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setRing(ring);
        alarm.setType(1);
        alarms.add(alarm);
        setAlarms(alarms);
        reSchedule();
    }

    /** Editing an alarm sets its time and ring and enables it. */
    public void onSet(int alarmId, int hour, int minute, boolean ring) {
        // getAlarmById searches this same list, so the edits land in the list that setAlarms
        // writes back; an unknown id changes nothing.
        List<AlarmInfo> alarms = getAlarms();
        AlarmInfo alarm = getAlarmById(alarms, alarmId);
        if (alarm != null) {
            alarm.setHour(hour);
            alarm.setMinute(minute);
            alarm.setRing(ring);
            alarm.setEnable(true);
            setAlarms(alarms);
            reSchedule();
        }
    }

    /** Stops the alert and rings once more DEFAULT_ALARM_SNOOZE minutes later. */
    public void onSnooze(int alarmId) {
        // The alarm is read before dismiss. The snooze is a new alarm with its own id and repeat
        // type 0, copying ring, type and extra info; onSnooze does not remove the original.
        // Snoozing at 07:00:00 gives 07:05:00, and an id no longer stored only dismisses.
        AlarmInfo alarm = getAlarmById(alarmId);
        dismiss();
        if (alarm != null) {
            add(System.currentTimeMillis() + DEFAULT_ALARM_SNOOZE * 60 * 1000L, alarm.isRing(), alarm.getType(), 0, alarm.getExtraInfo());
        }
    }

    /** Turns the screen on for 40 s. */
    public void lightOn() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // No reference to the wake lock is kept, so only the 40000 ms timeout releases it;
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at once.
        pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG).acquire(40 * 1000);
    }

    public void delete(int alarmId) {
        List<AlarmInfo> alarms = getAlarms();
        // Removes only the first alarm with that id; the store and the system alarms are rewritten
        // only when one was found.
        boolean needReset = false;
        Iterator<AlarmInfo> iterator = alarms.iterator();
        while (iterator.hasNext()) {
            AlarmInfo alarm = iterator.next();
            if (alarm.getId() == alarmId) {
                iterator.remove();
                needReset = true;
                break;
            }
        }
        if (needReset) {
            setAlarms(alarms);
            reSchedule();
        }
    }

    /**
     * Leaves the enable flag as it is, unlike onSet; an unknown id returns without writing or
     * rescheduling.
     */
    public void updateAlarmTime(int alarmId, int hour, int minute) {
        List<AlarmInfo> alarms = getAlarms();
        AlarmInfo alarm = getAlarmById(alarms, alarmId);
        if (alarm != null) {
            alarm.setHour(hour);
            alarm.setMinute(minute);
        } else {
            return;
        }

        setAlarms(alarms);
        reSchedule();
    }

    /**
     * An unknown id returns before anything is written or rescheduled.
     */
    public void changeAlarmRing(int alarmId, boolean ring) {
        List<AlarmInfo> alarms = getAlarms();
        AlarmInfo alarm = getAlarmById(alarms, alarmId);
        if (alarm != null) {
            alarm.setRing(ring);
        } else {
            return;
        }

        setAlarms(alarms);
        reSchedule();
    }

    /**
     * An unknown id returns before anything is written or rescheduled.
     */
    public void changeEnable(int alarmId, boolean enable) {
        List<AlarmInfo> alarms = getAlarms();
        AlarmInfo alarm = getAlarmById(alarms, alarmId);
        if (alarm != null) {
            alarm.setEnable(enable);
        } else {
            return;
        }

        setAlarms(alarms);
        reSchedule();
    }

    public void fire(int alarmId) {
        List<AlarmInfo> alarms = getAlarms();
        AlarmInfo alarm = getAlarmById(alarms, alarmId);
        // Sampled once, before any delete, for the past-time check.
        long currentTimeInMillis = System.currentTimeMillis();
        if (alarm != null) {
            // Hour and minute are read while the alarm is in hand; delete below only removes it
            // from the store, so this object still drives the alert.
            int hour = alarm.getHour();
            int minute = alarm.getMinute();
            // alarms of type 1 are kept even when their time has passed
            if (alarm.getAlarmTime() < currentTimeInMillis && alarm.getType() != 1) {
                delete(alarmId);
            }

            // ACTION_CLOSE_SYSTEM_DIALOGS closes open system dialogs and the notification shade so
            // the alert is not left behind them.
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(closeDialog);

            // Sound or vibration comes first, then the notification, then the screen; each step
            // checks the type and isInUse on its own.
            play(alarm);
            alertNotification(alarm, hour, minute);
            toAlarmActivity(alarm, hour, minute);
        }
    }

    public void dismiss() {
        // Silences sound, vibration and the alert notification only; the stored alarm and its
        // system alarm are untouched.
        AlarmPlayer.getInstance().stop();
        vibrator.cancel();

        cancelNotification();
    }

    public void reset() {
        // Replaces the whole stored list with the defaults; enable is not set here, so it keeps
        // whatever AlarmInfo starts with.
        List<AlarmInfo> alarms = new ArrayList<AlarmInfo>();
        for (int i = 0; i < DEFAULT_ALARM_COUNT; i++) {
            int alarmId = i + 1;
            AlarmInfo alarm = new AlarmInfo();
            alarm.setId(alarmId);
            alarm.setHour(DEFAULT_ALARM_HOUR[i]);
            alarm.setMinute(DEFAULT_ALARM_MINUTE[i]);
            alarm.setRing(true);
            alarms.add(alarm);
        }
        setAlarms(alarms);
        reSchedule();
    }

    public void reSchedule() {
        // Cancelling comes first because clearAlarms only reaches ids still in the store; deleting
        // past alarms before it would leave their system alarms set.
        clearAlarms();

        clearPastAlarm();

        // The store is read again, since clearPastAlarm may have rewritten it.
        List<AlarmInfo> alarms = getAlarms();
        for (AlarmInfo alarm : alarms) {
            setUpAlarm(alarm.getId(), alarm.getAlarmTime());
        }
    }

    private void clearPastAlarm() {
        // Iterates the list read here, but each delete reads the store again, writes it and calls
        // reSchedule, which runs this method again on the smaller list. The recursion ends once no
        // stored alarm is past. Unlike fire, this removes past alarms of every type.
        List<AlarmInfo> alarms = getAlarms();
        long currentTime = System.currentTimeMillis();
        for (AlarmInfo alarm : alarms) {
            int id = alarm.getId();
            if (alarm.getAlarmTime() < currentTime) {
                delete(id);
            }
        }
    }

    /**
     * RTC_WAKEUP takes wall-clock milliseconds and wakes the device.
     */
    private void setUpAlarm(int id, long time) {
        Intent intent = new Intent(AlarmIntent.INTENT_ALARM_FIRE);
        intent.putExtra(AlarmIntent.ALARM_ID, id);
        // Extras do not count when Android matches PendingIntents, so the alarm id is the request
        // code; a call replaces only the system alarm set before for the same id.
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        // From KitKat on the system may defer and batch plain set alarms, so setExact is used
        // there to ring on time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	am.setExact(AlarmManager.RTC_WAKEUP, time, pi);
        } else {
        	am.set(AlarmManager.RTC_WAKEUP, time, pi);
        }
    }

    private void clearAlarms() {
        // Matching ignores extras, so the alarm id as request code picks the system alarm that
        // setUpAlarm scheduled for each stored alarm.
        for (AlarmInfo alarm : getAlarms()) {
            Intent intent = new Intent(AlarmIntent.INTENT_ALARM_FIRE);
            // FLAG_CANCEL_CURRENT cancels the matching pending intent itself, and am.cancel then
            // removes any alarm still holding an equal one.
            PendingIntent pi = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            am.cancel(pi);
        }
    }

    private boolean isInUse() {
        // In use means the screen is unlocked and this app is in the foreground; play then stays
        // silent, and the notification vibrates instead.
        boolean lock = km.inKeyguardRestrictedInputMode();
        boolean isAppForeground = UniRuntime.getInstance().isCurrentlyForeground();
        return !lock && isAppForeground;
    }

    private void play(AlarmInfo alarm) {
        if (!isInUse()) {
            if (alarm.isRing()) {
                AlarmPlayer.getInstance().play();
            } else {
                // There are 81 entries of 500 ms. The first is the delay before starting and the
                // next 80 alternate on and off, giving 40 half-second buzzes over 40.5 s; -1 plays
                // the pattern once.
                long[] pattern = new long[81];
                Arrays.fill(pattern, 500);
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    private void alertNotification(AlarmInfo alarm, int hour, int minute) {
        // Lights are always on; vibration is added only while in use, the case where play made
        // neither sound nor vibration.
        int notiOption = Notification.DEFAULT_LIGHTS;
        if (isInUse()) {
            notiOption |= Notification.DEFAULT_VIBRATE;
        }

        // Only type 2 builds a notification; other types post nothing.
        Notification noti = null;
        switch (alarm.getType()) {
            // live alarm
            case 2:
                noti = buildLiveNotification(alarm, hour, minute, notiOption);
                break;
        }

        if (noti != null) {
            nm.notify(NOTIFICATION_ID, noti);
        }
    }

    private void toAlarmActivity(AlarmInfo alarm, int hour, int minute) {
        switch (alarm.getType()) {
            // study alarm: the full-screen alert with a soup line
            case 1:
                // Starts whether or not the app is in use. FLAG_ACTIVITY_NEW_TASK is needed
                // because the context is the application, not an activity.
                Intent alertIntent = buildStarter(ALERT_SCREEN, alarm.getId(), AlarmIntent.ALERT_TYPE_ALERT, hour, minute);
                alertIntent.putExtra(AlarmIntent.ALERT_SOUP, AlarmSoupLoader.getInstance().getRandomSoupId());
                alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtils.startActivity(context, alertIntent);
                break;

            // live alarm
            case 2:
                // Type 2 opens its screen only when the user is not in the app; otherwise the
                // vibrating notification alone alerts them.
                if (!isInUse()) {
                    Intent liveIntent = buildLiveStarter(alarm.getId(), AlarmIntent.ALERT_TYPE_ALERT, hour, minute);
                    liveIntent.setPackage(context.getPackageName());
                    liveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startActivity(context, liveIntent);
                }
                break;

            // mkds notify; extra info starts with the course set prefix
            case 3:
                Activity currActivity = UniRuntime.getInstance().getCurrentActivity();
                String currCourseSet = CourseSetManager.getInstance().getCurrCourseSetPrefix();
                // Extra info such as abc||12 is split on the literal two-bar separator and its
                // first part compared with the current course set prefix. The screen opens only on
                // a match and when the user is not already in MkdsQuestionActivity.
                String notifyCourseSet = alarm.getExtraInfo().split("\\|\\|")[0];
                if (currCourseSet.equals(notifyCourseSet) && !isScreen(currActivity, "com.vallenix.android.uni.activity.mokao.MkdsQuestionActivity")) {
                    // Tells the notify screen where the user was: practice in QuestionActivity or
                    // a subclass, video in VideoActivity or a subclass, otherwise normal.
                    String from = "normal";
                    if (isScreen(currActivity, "com.vallenix.android.uni.activity.question.QuestionActivity")) {
                        from = "practice";
                    } else if (isScreen(currActivity, "com.vallenix.truman.activity.base.VideoActivity")) {
                        from = "video";
                    }
                    Intent toAlarmActivityIntent = new Intent().setClassName(context, MKDS_NOTIFY_SCREEN);
                    toAlarmActivityIntent.putExtra("from", from);
                    toAlarmActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startActivity(context, toAlarmActivityIntent);
                }
                break;
        }
    }

    /** The alert screens, named: the mock-exam notice is not in this build. */
    private static final String ALERT_SCREEN = "com.vallenix.android.uni.activity.alarm.AlarmAlertActivity";
    private static final String LIVE_ALARM_SCREEN = "com.vallenix.android.uni.activity.alarm.AlarmLiveActivity";
    private static final String MKDS_NOTIFY_SCREEN = "com.vallenix.android.uni.feature.mkds.activity.MkdsNotifyActivity";

    /** Whether {@code activity} is the screen of that class or one extending it (screens this build may lack). */
    private static boolean isScreen(Activity activity, String className) {
        // Walks from the activity's class up to Object, comparing names as strings, so none of
        // these classes is needed to compile; a null activity gives false.
        for (Class<?> c = activity == null ? null : activity.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    private Intent buildLiveStarter(int alarmId, int alertType, int hour, int minute) {
        return buildStarter(LIVE_ALARM_SCREEN, alarmId, alertType, hour, minute);
    }

    private Intent buildStarter(String screen, int alarmId, int alertType, int hour, int minute) {
        // An explicit intent by class name, carrying the alarm id, alert type, hour and minute
        // extras.
        Intent liveIntent = new Intent().setClassName(context, screen);
        liveIntent.putExtra(AlarmIntent.ALARM_ID, alarmId);
        liveIntent.putExtra(AlarmIntent.ALERT_TYPE, alertType);
        liveIntent.putExtra(AlarmIntent.ALARM_HOUR, hour);
        liveIntent.putExtra(AlarmIntent.ALARM_MINUTE, minute);

        return liveIntent;
    }

    private Notification buildLiveNotification(AlarmInfo alarm, int hour, int minute, int notificationOptions) {
        Resources r = context.getResources();
        String title = r.getString(R.string.alarm_notification_title_live);
        String content = r.getString(R.string.alarm_notification_content_live);

        Intent notiIntent = buildLiveStarter(alarm.getId(), AlarmIntent.ALERT_TYPE_ALERT, hour, minute);
        // Request code 0 with FLAG_CANCEL_CURRENT means each new live notification cancels the tap
        // intent of the one before, in line with the single NOTIFICATION_ID.
        PendingIntent pi = PendingIntent.getActivity(context, 0, notiIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return buildNotification(title, content, pi, false, notificationOptions);
    }

    private Notification buildNotification(String title, String content, PendingIntent pi, boolean onGoing, int defaults) {
        // defaults carries lights, plus vibration when in use, from alertNotification; the live
        // alert passes ongoing false, so it can be swiped away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(FbConstHelper.getUIConst().notificationIconId())
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .setOngoing(onGoing)
                .setDefaults(defaults);

        return builder.build();
    }

    private void cancelNotification() {
        nm.cancel(NOTIFICATION_ID);
    }

    public List<AlarmInfo> getAlarmsByType(int type) {
        // Builds a new list holding only alarms of the given type; nothing is written back.
        List<AlarmInfo> result = new ArrayList<AlarmInfo>();
        List<AlarmInfo> alarms = getAlarms();
        for (AlarmInfo alarmInfo : alarms) {
            if (alarmInfo.getType() == type) {
                result.add(alarmInfo);
            }
        }
        return result;
    }

    public List<AlarmInfo> getAlarms() {
        return getPrefStore().getAlarms();
    }

    public void setAlarms(List<AlarmInfo> alarms) {
        getPrefStore().setAlarms(alarms);
    }

    public AlarmInfo getAlarmById(int alarmId) {
        return getAlarmById(getAlarms(), alarmId);
    }

    /**
     * Returns the first match or null. Callers that edit the result must pass the same list they
     * later hand to setAlarms.
     */
    private AlarmInfo getAlarmById(List<AlarmInfo> alarms, int alarmId) {
        for (AlarmInfo alarm : alarms) {
            if (alarm.getId() == alarmId) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * if alarms haven't been stored, then reset; if stored alarms aren't empty, then reSchedule
     */
    public void resetIfNecessary() {
        // null means nothing was ever stored, which gets the defaults. An empty stored list means
        // every alarm was removed, so nothing is restored or scheduled.
        List<AlarmInfo> alarms = getPrefStore().getAlarmsStored();
        if (alarms == null) {
            reset();
        } else if (alarms.size() != 0) {
            reSchedule();
        }
    }

    private PrefStore getPrefStore() {
        return DataSource.getInstance().getPrefStore();
    }

}
