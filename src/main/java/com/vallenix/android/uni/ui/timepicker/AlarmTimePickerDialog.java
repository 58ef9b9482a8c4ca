/*
 * Dialog for adding or editing an alarm. initView reads the id, enabled flag, hour, minute and
 * ring setting from arguments built by newBundle, then loads them into two number pickers and a
 * ring toggle. On confirm, an id of -1 adds a new alarm through AlarmScheduler.onAdd. Any other id
 * calls onSet only if the time or ring setting changed or the alarm was disabled. Each path that
 * saves also logs statistics and broadcasts a DialogButtonClickIntent. Confirming an enabled alarm
 * with no changes does nothing beyond the base class's handling.
 */
package com.vallenix.android.uni.ui.timepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.alarm.AlarmScheduler;
import com.vallenix.android.servant.fragment.base.BaseCommonDialogFragment;
import com.vallenix.android.servant.ui.timepicker.NumberPicker;
import com.vallenix.android.uni.util.Statistics;

public class AlarmTimePickerDialog extends BaseCommonDialogFragment {

    /**
     * These original values are kept so onPositiveButtonClick can compare them with the pickers'
     * values.
     */
    private int id;
    private boolean enable;
    private int hour;
    private int minute;
    private boolean ring;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private CheckedTextView ringBtn;

    @Override
    protected void initView(Dialog dialog) {
        id = getArguments().getInt("alarm_id");
        enable = getArguments().getBoolean("alarm_enable");
        hour = getArguments().getInt("alarm_hour");
        minute = getArguments().getInt("alarm_minute");
        ring = getArguments().getBoolean("alarm_ring");

        hourPicker = (NumberPicker) dialog.findViewById(R.id.picker_hour);
        minutePicker = (NumberPicker) dialog.findViewById(R.id.picker_minute);
        ringBtn = (CheckedTextView) dialog.findViewById(R.id.btn_ring);

        hourPicker.setValue(hour, 23);
        minutePicker.setValue(minute, 59);
        ringBtn.setChecked(ring);
        ringBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself when clicked, so the listener flips the
                // checked state.
                ringBtn.setChecked(!ringBtn.isChecked());
            }
        });
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        DialogButtonClickIntent intent = new DialogButtonClickIntent(this);

        int currentHour = hourPicker.getValue();
        int currentMinute = minutePicker.getValue();
        boolean currentRing = ringBtn.isChecked();

        // An id of -1 marks a new alarm; every other id refers to an existing one that gets
        // updated.
        if (id == -1) {
            Statistics.getInstance().logAlarmSettingClick("增加闹钟");
            Statistics.getInstance().logAlarmSettingClick(currentRing ? "闹铃" : "震动");
            // Formats the time with two digits each, so 7 and 5 become "07:05".
            Statistics.getInstance().logAlarmEnableClick(String.format("%02d:%02d", currentHour, currentMinute));
            AlarmScheduler.getInstance().onAdd(currentHour, currentMinute, currentRing);
            mContextDelegate.sendLocalBroadcastSync(intent);
        } else if (currentHour != hour || currentMinute != minute
                || currentRing != ring || !enable) {
            // This branch runs for an edit where something differs; a disabled alarm always
            // qualifies, so confirming it saves the alarm again even when nothing else changed.
            Statistics.getInstance().logAlarmSettingClick("修改闹钟");
            Statistics.getInstance().logAlarmSettingClick(currentRing ? "闹铃" : "震动");
            Statistics.getInstance().logAlarmEnableClick(String.format("%02d:%02d", currentHour, currentMinute));
            AlarmScheduler.getInstance().onSet(id, currentHour, currentMinute, currentRing);
            mContextDelegate.sendLocalBroadcastSync(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_time_picker_dialog;
    }

    /**
     * The keys must match the ones read in initView; an id of -1 opens the dialog in add mode.
     */
    public static Bundle newBundle(int id, boolean enable, int hour, int minute, boolean ring) {
        Bundle bundle = new Bundle();
        bundle.putInt("alarm_id", id);
        bundle.putBoolean("alarm_enable", enable);
        bundle.putInt("alarm_hour", hour);
        bundle.putInt("alarm_minute", minute);
        bundle.putBoolean("alarm_ring", ring);
        return bundle;
    }
}
