/*
 * Dialog for adding or editing one alarm time. newBundle packs the alarm's id, enabled flag, hour,
 * minute and ring flag into arguments, and initView reads them back to seed two wrapping
 * NumberPicker wheels and a ring toggle. On confirm, the chosen values become either an add or an
 * update on AlarmScheduler, statistics are logged, and a dialog-button intent is broadcast
 * locally. An id of -1 means the alarm does not exist yet.
 */
package com.vallenix.android.servant.ui.timepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.alarm.AlarmScheduler;
import com.vallenix.android.servant.fragment.base.BaseCommonDialogFragment;
import com.vallenix.android.servant.util.Statistics;

public class AlarmTimePickerDialog extends BaseCommonDialogFragment {
    private int id;
    private boolean enable;
    private int hour;
    private int minute;
    private boolean ring;
    private CheckedTextView ringBtn;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    @Override
    protected void initView(Dialog dialog) {
        // Every key read here must match a key written by newBundle, or the missing value falls
        // back to 0 or false.
        id = getArguments().getInt("alarm_id");
        enable = getArguments().getBoolean("alarm_enable");
        hour = getArguments().getInt("alarm_hour");
        minute = getArguments().getInt("alarm_minute");
        ring = getArguments().getBoolean("alarm_ring");

        hourPicker = (NumberPicker) dialog.findViewById(R.id.picker_hour);
        minutePicker = (NumberPicker) dialog.findViewById(R.id.picker_minute);
        ringBtn = (CheckedTextView) dialog.findViewById(R.id.btn_ring);
        // The second argument is the inclusive maximum, so the hour wheel cycles through 0 to 23
        // and the minute wheel through 0 to 59.
        hourPicker.setValue(hour, 23);
        minutePicker.setValue(minute, 59);
        ringBtn.setChecked(ring);
        // The click handler flips the checked state itself, and the dialog reads that state only
        // when the positive button is pressed.
        ringBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringBtn.setChecked(!ringBtn.isChecked());
            }
        });
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        DialogButtonClickIntent intent = new DialogButtonClickIntent(this);
        // Values are read at confirm time, so a wheel still flinging or snapping contributes
        // whatever middle value it has reached so far.
        int currHour = hourPicker.getValue();
        int currMinute = minutePicker.getValue();
        boolean currRing = ringBtn.isChecked();
        if (id == -1) {
            Statistics.getInstance().logAlarmSettingClick("增加闹钟");
            // The "%02d:%02d" format zero-pads both parts, so 7 hours and 5 minutes is logged as
            // 07:05.
            Statistics.getInstance().logAlarmEnableClick(String.format("%02d:%02d", currHour, currMinute));
            AlarmScheduler.getInstance().onAdd(currHour, currMinute, currRing);
            mContextDelegate.sendLocalBroadcastSync(intent);
        } else {
            // The update is skipped only when hour, minute and ring are all unchanged and the
            // alarm was already enabled. A disabled alarm reaches onSet even with identical
            // settings. When the update is skipped, no broadcast is sent either.
            if (!(currHour == hour && currMinute == minute && currRing == ring && enable)) {
                Statistics.getInstance().logAlarmSettingClick("修改闹钟");
                Statistics.getInstance().logAlarmEnableClick(String.format("%02d:%02d", currHour, currMinute));
                AlarmScheduler.getInstance().onSet(id, currHour, currMinute, currRing);
                mContextDelegate.sendLocalBroadcastSync(intent);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_time_picker_dialog;
    }

    /**
     * Builds the arguments initView expects. Pass -1 as the id to create a new alarm rather than
     * edit an existing one.
     */
    public static Bundle newBundle(int id, boolean enable, int hour, int minute, boolean ring) {
        Bundle args = new Bundle();
        args.putInt("alarm_id", id);
        args.putBoolean("alarm_enable", enable);
        args.putInt("alarm_hour", hour);
        args.putInt("alarm_minute", minute);
        args.putBoolean("alarm_ring", ring);
        return args;
    }
}
