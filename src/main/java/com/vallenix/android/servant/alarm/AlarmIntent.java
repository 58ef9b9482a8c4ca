/*
 * Shared action name and extra keys that carry alarm fires and alert details between the
 * scheduler, its broadcast and the alert screen.
 */
package com.vallenix.android.servant.alarm;

public class AlarmIntent {

    private static final String INTENT_BASE = "com.vallenix.android.servant.alarm.";
    public static final String INTENT_ALARM_FIRE = INTENT_BASE + "Fire";

    // use for Fire
    public static final int ALARM_ID_PRE = -1;

    public static final String ALARM_ID = "alarm_id";
    public static final String ALERT_SOUP = "alarm_soup";
    public static final String ALERT_TYPE = "alert_type";
    public static final String ALARM_HOUR = "alarm_hour";
    public static final String ALARM_MINUTE = "alarm_minute";
    public static final String ALARM_ENABLE = "alarm_enable";
    public static final String ALARM_RING = "alarm_ring";

    public static final String ALERT_FROM_NOTI = "FROM_NOTI";

    /**
     * Values of the ALERT_TYPE extra: 0 marks a fired alarm, 1 a snoozed one.
     */
    public static final int ALERT_TYPE_ALERT = 0;
    public static final int ALERT_TYPE_SNOOZE = 1;

}
