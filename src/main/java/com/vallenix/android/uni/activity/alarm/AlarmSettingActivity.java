/*
 * Lists the type 1 alarms from AlarmScheduler and lets the user add, edit, enable and delete them.
 * The add button and row taps open a time picker: with id -1 and the current time for a new alarm,
 * or prefilled from the chosen alarm. A long press opens a delete confirmation that carries the
 * alarm id. Dialog results return as broadcasts, where a picker click reloads the list and a
 * delete confirmation removes the alarm before reloading. Each row is an AlarmSwitcher that
 * changes its alarm's enabled state directly through the scheduler and redraws itself without a
 * reload.
 */
package com.vallenix.android.uni.activity.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.alarm.AlarmScheduler;
import com.vallenix.android.uni.data.alarm.AlarmInfo;
import com.vallenix.android.uni.ui.timepicker.AlarmTimePickerDialog;
import com.vallenix.android.uni.util.Statistics;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AlarmSettingActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private ListView listView;

    @ViewId(R.id.checked_right)
    private View goAddAlarm;

    private InnerAdapter adapter;
    /**
     * The same list is given to the adapter, so adapter positions index into it directly.
     */
    private List<AlarmInfo> alarms;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_setting;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The alarm screen is recorded as visited before the UI is built.
        getCommonLogic().setAlarmVisited();
        init();
    }

    private void init() {
        goAddAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getBaseContext(), "add_daliy_remind");
                int[] currTime = AlarmInfo.getCurrTime();
                // The arguments are id, enabled, hour, minute and ring, matching the edit call
                // below; id -1 stands for a new alarm, enabled and ringing at the current time.
                Bundle args = AlarmTimePickerDialog.newBundle(-1, true,
                        currTime[0], currTime[1], true);
                mContextDelegate.showDialog(AlarmTimePickerDialog.class, args);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent,
                    final View view, final int position, final long id) {
                // The list's positions include header views, so they are removed first; with one
                // header, position 3 becomes list index 2.
                int pos = position - listView.getHeaderViewsCount();
                // Taps that fall outside the alarm rows, such as on headers, are ignored.
                if (pos >= 0 && pos < adapter.getItemCount()) {
                    AlarmInfo alarm = alarms.get(pos);
                    Bundle args = AlarmTimePickerDialog.newBundle(alarm.getId(),
                            alarm.isEnable(), alarm.getHour(), alarm.getMinute(),
                            alarm.isRing());
                    mContextDelegate.showDialog(AlarmTimePickerDialog.class, args);

                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent,
                    final View view, final int position, final long id) {
                int pos = position - listView.getHeaderViewsCount();
                if (pos >= 0 && pos < adapter.getItemCount()) {
                    getStatistics().logAlarmSettingClick("删除闹钟");

                    Bundle args = new Bundle();
                    // The id rides in the dialog's arguments and is read back from the click
                    // broadcast when deleting.
                    args.putInt("alarm_id", alarms.get(pos).getId());
                    mContextDelegate.showDialog(AlarmDeleteWarningDialog.class, args);
                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire.
                    return true;
                }
                return false;
            }
        });
        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
        // Runs after the adapter is attached, so the first load appears immediately.
        reload();
    }

    private void reload() {
        // A fresh list replaces `alarms` on every reload, keeping it in step with the adapter.
        alarms = AlarmScheduler.getInstance().getAlarmsByType(1);
        adapter.setItems(alarms);
        adapter.notifyDataSetChanged();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this screen to dialog cancel and button click broadcasts, which drive
        // onBroadcast.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this)
                .addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(final Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent clickIntent = new DialogButtonClickIntent(intent);
            if (clickIntent.match(this, AlarmTimePickerDialog.class)) {
                MobclickAgent.onEvent(getBaseContext(), "clear_daliy_remind_time");
                // After a picker button click the list is re-read from the scheduler to show the
                // result.
                reload();
            } else if (clickIntent.match(this, AlarmDeleteWarningDialog.class)) {
                // This is the id stored when the long press opened the dialog.
                int alarmId = clickIntent.getArguments().getInt("alarm_id");
                AlarmScheduler.getInstance().delete(alarmId);
                reload();
            }
        } else if ("DIALOG_CANCELED".equals(intent.getAction())) {
            DialogCancelIntent cancelIntent = new DialogCancelIntent(intent);
            if (cancelIntent.match(this, AlarmTimePickerDialog.class)) {
                MobclickAgent.onEvent(getBaseContext(), "cancle_daliy_remind_time");
            }
        }
        // The base class still receives every broadcast after the local handling.
        super.onBroadcast(intent);
    }

    private class InnerAdapter extends FbListAdapter<AlarmInfo> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_alarm_switcher;
        }

        @Override
        protected View newView(LayoutInflater inflater,
                View convertView, ViewGroup parent) {
            // Each row is a new AlarmSwitcher, and the alarm is attached later in bindView.
            return new AlarmSwitcher(context);
        }

        @Override
        protected void bindView(int position, View view) {
            AlarmSwitcher itemView = (AlarmSwitcher) view;
            AlarmInfo alarm = getItem(position);
            // The alarm must be set before render, because render reads it.
            itemView.setAlarm(alarm);
            itemView.render();
        }
    }

    /**
     * Static nested class, so it logs through Statistics.getInstance instead of the enclosing
     * activity.
     */
    private static class AlarmSwitcher extends FbLinearLayout {

        @ViewId(R.id.view_time)
        private CheckedTextView timeView;

        @ViewId(R.id.view_frequency)
        private CheckedTextView frequencyView;

        @ViewId(R.id.view_switcher)
        private CheckedTextView switcher;

        private AlarmInfo alarm;

        public AlarmSwitcher(Context context) {
            super(context);
        }

        @Override
        protected void init(Context context, LayoutInflater inflater,
                AttributeSet attrs) {
            inflater.inflate(R.layout.view_alarm_switcher, this, true);
            // Injection runs after inflation so the annotated fields can find the inflated views.
            Injector.inject(this, this);

            switcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of the alarm's current state.
                    boolean enable = !alarm.isEnable();
                    if (enable) {
                        MobclickAgent.onEvent(getContext(), "open_remind_bell");
                    } else {
                        MobclickAgent.onEvent(getContext(), "close_remind_bell");
                    }
                    Statistics.getInstance().logAlarmSettingClick(enable ? "开启闹钟" : "关闭闹钟");
                    Statistics.getInstance().logAlarmEnableClick(
                            String.format("%02d:%02d", alarm.getHour(), alarm.getMinute()));
                    // The change is stored through the scheduler, then the same AlarmInfo held in
                    // the activity's list is toggled, so the list stays correct without a reload.
                    AlarmScheduler.getInstance().changeEnable(alarm.getId(), enable);
                    alarm.toggle();
                    render();
                }
            });
        }

        @Override
        public int getId() {
            // The view id follows the bound alarm's id and changes whenever the row is rebound.
            return alarm.getId();
        }

        public void setAlarm(AlarmInfo alarm) {
            this.alarm = alarm;
        }

        /**
         * Every indicator is checked exactly when the alarm is enabled, and the frequency label
         * switches text on the ring flag.
         */
        public void render() {
            timeView.setText(String.format("%02d:%02d",
                    alarm.getHour(), alarm.getMinute()));
            timeView.setChecked(alarm.isEnable());
            frequencyView.setChecked(alarm.isEnable());
            frequencyView.setText("每日 " + (alarm.isRing() ? "闹铃" : "震动"));
            switcher.setChecked(alarm.isEnable());
        }
    }

    @Override
    protected int getWindowBgResId() {
        return R.color.profile_bg_window;
    }

    /**
     * Public and static so the system can recreate the fragment, and its class is what onBroadcast
     * matches to detect a delete confirmation.
     */
    public static class AlarmDeleteWarningDialog extends FbAlertDialogFragment {
        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "删除";
        }
    }
}
