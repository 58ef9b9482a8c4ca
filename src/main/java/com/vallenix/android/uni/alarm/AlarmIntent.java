/*
 * Names the broadcast action and the extra keys that the alarm code puts into intents for the
 * scheduler, the alert screens and notifications. The constants at the end are the values of the
 * ALERT_TYPE extra.
 */
package com.vallenix.android.uni.alarm;

public class AlarmIntent {

	private static final String INTENT_BASE = "com.vallenix.android.uni.alarm.";

	/**
	 * AlarmScheduler schedules and cancels broadcasts with this action, so both sides must build
	 * the intent from this same value.
	 */
	public static final String INTENT_ALARM_FIRE = INTENT_BASE + "Fire.gwy";

    public static final String ALARM_ID = "alarm_id";
    public static final String ALARM_HOUR = "alarm_hour";
    public static final String ALARM_MINUTE = "alarm_minute";
    public static final String ALARM_RING = "alarm_ring";
    public static final String ALARM_ENABLE = "alarm_enable";
    public static final String ALERT_TYPE = "alert_type";
    public static final String ALERT_FROM_NOTI = "FROM_NOTI";
    public static final String ALERT_SOUP = "alarm_soup";

    public static final String ALARM_ACTION_BTN_CLICK = "alarm_action_btn_click";

    public static final int ALARM_ID_PRE = -1;

    /**
     * For ALERT_TYPE
     */
    public static final int ALERT_TYPE_ALERT = 0;
    public static final int ALERT_TYPE_SNOOZE = 1;
}
