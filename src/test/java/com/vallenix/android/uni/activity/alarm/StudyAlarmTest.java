package com.vallenix.android.uni.activity.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;


import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.alarm.AlarmScheduler;
import com.vallenix.android.uni.ui.timepicker.AlarmTimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * A study alarm is added on the alarm setting screen (no screen of the running program opens
 * this uni version, so it opens by its intent), goes to the AlarmManager, and when it fires the
 * alarm receiver shows the alert with a line from the soup list.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyAlarmTest {

    @Test
    public void addedAlarmIsScheduled_andFiringItShowsTheAlert() throws Exception {
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(0, list.getCount());

        activity.findViewById(R.id.checked_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlarmTimePickerDialog picker = (AlarmTimePickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("AlarmTimePickerDialog");
        assertNotNull(picker);
        picker.getDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());

        // the scheduler is a process-wide singleton on the app's application
        Context app = UniApplication.getInstance();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AlarmAlertActivity.class.getName(), started.getComponent().getClassName());

        AlarmAlertActivity alert = Robolectric.buildActivity(AlarmAlertActivity.class, started).setup().get();
        assertEquals("5分钟后做题", ((TextView) alert.findViewById(R.id.btn_snooze)).getText().toString());
        assertTrue(((TextView) alert.findViewById(R.id.view_soup)).getText().length() > 0);
    }

    @Test
    public void twoAddedAlarms_areBothScheduled() {
        // the scheduler singleton keeps the application it first met: this test's application gets a new one
        ReflectionHelpers.setStaticField(AlarmScheduler.class, "me", null);
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.checked_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlarmTimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("AlarmTimePickerDialog"))
                    .getDialog().findViewById(R.id.btn_positive).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getCount());

        Context app = UniApplication.getInstance();
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}
