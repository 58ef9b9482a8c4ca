package com.vallenix.android.uni.activity.alarm;

/**
 * The full-screen alert of a live-lecture alarm (type 2): AlarmScheduler opens it with the same
 * extras as the study alert, which it shows the same way.
 */
public class AlarmLiveActivity extends AlarmAlertActivity {
}
