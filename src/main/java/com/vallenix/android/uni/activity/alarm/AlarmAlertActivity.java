/*
 * Shows an alarm alert over the lock screen, filling its fields from the launching intent and
 * again from any later intent. A Handler loop redraws the clock every second while the screen is
 * resumed. onResume starts the loop and onPause removes its pending message. The snooze button
 * works only for type 0 alerts and reschedules the alarm by id. The action button dismisses the
 * alarm, finishes this screen, hands off to the alarm action, and sends a local broadcast.
 */
package com.vallenix.android.uni.activity.alarm;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.NoBackActivity;
import com.vallenix.android.uni.alarm.AlarmScheduler;
import com.vallenix.android.uni.alarm.AlarmSoupLoader;
import com.vallenix.android.uni.data.alarm.AlarmInfo;
import com.vallenix.android.uni.delegate.context.BaseActivityDelegate;
import com.vallenix.android.uni.delegate.context.NoCountDownActivityDelegate;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.Random;

public class AlarmAlertActivity extends NoBackActivity {
    /**
     * 0 shows a working five-minute snooze button, and any other value shows a disabled button
     * with the next reminder time.
     */
    private int type;
    /**
     * `hour` and `minute` are only displayed, on the disabled snooze label of non-zero types.
     */
    private int hour;
    private int minute;
    /**
     * Defaults to -1 when the extra is missing, and is passed as-is to the soup loader.
     */
    private int soupId;
    private int alarmId;

    /**
     * Random message code, so the handler reacts only to the clock ticks this screen posts itself.
     */
    private int handlerEvent = new Random().nextInt();
    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so ticks
     * run on that thread and may touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each handled tick redraws the time and posts the next one, keeping the loop going.
            if (msg.what == handlerEvent) {
                doHandlerRoutine();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New extras replace the old ones, and the labels that depend on them are redrawn in the
        // next onResume.
        reloadFromIntent(intent);
        AlarmScheduler.getInstance().lightOn();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadFromIntent(getIntent());
        // These flags let the alert appear over the keyguard, dismiss it, and wake the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        init();
    }

    private void reloadFromIntent(Intent intent) {
        alarmId = intent.getIntExtra("alarm_id", 0);
        type = intent.getIntExtra("alert_type", 0);
        hour = intent.getIntExtra("alarm_hour", 0);
        minute = intent.getIntExtra("alarm_minute", 0);
        soupId = intent.getIntExtra("alarm_soup", -1);
        String from = intent.getStringExtra("from");
        // A missing `from` extra is logged as the alarm firing on time; otherwise `type` picks
        // which notification-tap label is logged.
        if (from == null) {
            getStatistics().logAlarmAlertOpen("闹钟到点");
        } else {
            String fromDetail = type == 0 ? "点击闹钟通知栏"
                    : "点击小睡通知栏";
            getStatistics().logAlarmAlertOpen(fromDetail);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_alert;
    }

    @ViewId(R.id.view_time)
    private TextView timeView;

    @ViewId(R.id.view_soup)
    private TextView soupView;

    @ViewId(R.id.btn_snooze)
    private TextView snoozeBtn;

    @ViewId(R.id.btn_action)
    private TextView actionBtn;

    @Override
    protected BaseActivityDelegate onCreateActivityDelegate() {
        return new NoCountDownActivityDelegate(this);
    }

    private void init() {
        snoozeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logAlarmAlertClick("5分钟后做题");
                // Snooze is scheduled for this alarm's id before the screen closes.
                AlarmScheduler.getInstance().onSnooze(alarmId);
                finish();
            }
        });
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logAlarmAlertClick("开始做题");
                // The alarm is dismissed and the screen finished before the follow-up action is
                // started.
                AlarmScheduler.getInstance().dismiss();
                finish();
                // Any failure while launching or broadcasting is logged and otherwise ignored.
                try {
                    PackageManager manager = getPackageManager();
                    if (manager != null) {
                        ActivityUtils.toAlarmAction(
                                getActivity(), manager, getPackageName());

                        Intent intent = new Intent();
                        // Only receivers registered through LocalBroadcastManager in this process
                        // get this action.
                        intent.setAction("alarm_action_btn_click");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    L.e(AlarmAlertActivity.this, e);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts one tick chain; onPause has removed any earlier pending tick, so chains do not
        // pile up.
        doHandlerRoutine();
        if (type == 0) {
            snoozeBtn.setText(String.format("%d分钟后做题", 5));
            snoozeBtn.setEnabled(true);
        } else {
            // For example, hour 7 and minute 5 format as 07:05 followed by the remaining label
            // text.
            snoozeBtn.setText(String.format("%02d:%02d再次提醒", hour, minute));
            snoozeBtn.setEnabled(false);
        }
        soupView.setText(AlarmSoupLoader.getInstance().getSoup(soupId));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this, every tick would keep posting the next one after the screen is hidden.
        stopHandlerRoutine();
    }

    // refreshes the clock once a second while the activity is visible
    private void doHandlerRoutine() {
        int[] currTime = AlarmInfo.getCurrTime();
        // The first element is used as the hour and the second as the minute, each zero-padded to
        // two digits.
        timeView.setText(String.format("%02d:%02d", currTime[0], currTime[1]));
        handler.sendMessageDelayed(handler.obtainMessage(handlerEvent), 1000);
    }

    private void stopHandlerRoutine() {
        // Drops the pending tick, which ends the chain because only a handled tick posts the next
        // one.
        handler.removeMessages(handlerEvent);
    }
}
