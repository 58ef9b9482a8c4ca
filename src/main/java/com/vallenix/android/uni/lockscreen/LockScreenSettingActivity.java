/*
 * Lets the user switch the lock screen feature on or off and choose which courses it covers, with
 * settings stored per course set prefix. The saved switch state and a JSON array of per-course
 * Boolean flags are read first and copied into working fields that the switch and list taps edit.
 * Courses load in the background and then fill a checkbox list whose rows read the working flags.
 * On save or back, the working state is compared with the saved one to decide whether to persist
 * it, ask the scheduler to fetch questions again, or warn about unsaved changes.
 */
package com.vallenix.android.uni.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.uni.fragment.dialog.ConfirmDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.util.Statistics;

import java.util.Arrays;

public class LockScreenSettingActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private BackAndFinishBar barTitle;
    @ViewId(R.id.lock_screen_switch)
    private ImageView lockScreenSwitch;
    @ViewId(R.id.lock_screen_hint)
    private TextView lockScreenHint;
    @ViewId(R.id.choose_course_tip)
    private TextView chooseCourseTip;
    @ViewId(R.id.list_view)
    private ListView listView;
    private InnerAdapter adapter;
    @ViewId(R.id.checked_right)
    private View saveView;

    /**
     * isSwitchOff follows the on-screen switch, while isUserSwitchOff keeps the stored value so
     * that changes can be detected on save and on back.
     */
    private boolean isSwitchOff;
    private boolean isUserSwitchOff;
    /**
     * The stored flags, one per course index, stay null when nothing was saved;
     * currentCourseSelected is a separate working copy so that Arrays.deepEquals can tell whether
     * list taps changed anything.
     */
    private Boolean[] userCourseSelected = null;
    private Boolean[] currentCourseSelected = null;
    /**
     * Assigned on the background thread in loadData and read afterwards by renderList and
     * saveAndFinish.
     */
    CourseWithConfig[] courses;
    private String courseSetName;
    private boolean isListClicked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_screen_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonLogic.getInstance().setLockScreenVisited();

        // The order matters: init copies userCourseSelected and reads isUserSwitchOff, and
        // renderList, which runs after loadData, needs the adapter that init creates.
        getSavedSetting();
        init();
        loadData();
    }

    private void getSavedSetting() {
        // The course set prefix keys every stored lock screen setting, so each course set keeps
        // its own switch and selection.
        courseSetName = AppConfig.getInstance().getCourseSet().getPrefix();

        isUserSwitchOff = CommonLogic.getInstance().isLockScreenSwitchOff(courseSetName);
        String courseSelectedString = CommonLogic.getInstance().getLockScreenCourseSelected(courseSetName);
        if (courseSelectedString != null) {
            // Decoded as a Boolean array whose entry i is the flag for courses[i].
            userCourseSelected = JsonMapper.readValue(courseSelectedString, Boolean[].class);
        }
    }

    private void init() {
        barTitle.setTitle(getResources().getString(R.string.title_lock_screen_setting));
        barTitle.setRightText(getResources().getString(R.string.save));
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isListClicked){
                    getStatistics().logLockScreenClick("点击课程列表并保存");
                }
                // The selected-course count is logged only when the feature is on and a working
                // selection exists.
                if(!isSwitchOff && currentCourseSelected != null) {
                    String courseCount = "错题锁屏课程数目(" + Integer.valueOf(getSelectedCount(currentCourseSelected)).toString()+")";
                    getStatistics().logLockScreenClick(courseCount);
                }
                onConfirm();
            }
        });

        isSwitchOff = isUserSwitchOff;
        if (isSwitchOff) {
            lockScreenSwitch.setImageResource(R.drawable.switch_off);
            lockScreenHint.setText(
                    getResources().getString(R.string.hint_lock_screen_setting_switch_off));
            chooseCourseTip.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            lockScreenSwitch.setImageResource(R.drawable.switch_on);
            lockScreenHint.setText(
                    getResources().getString(R.string.hint_lock_screen_setting_switch_on));
            chooseCourseTip.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        lockScreenSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSwitchOff) {
                    getStatistics().logLockScreenClick("开启错题锁屏");
                    isSwitchOff = false;
                    lockScreenSwitch.setImageResource(R.drawable.switch_on);
                    lockScreenHint.setText(
                            getResources().getString(R.string.hint_lock_screen_setting_switch_on));
                    chooseCourseTip.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    getStatistics().logLockScreenClick("关闭错题锁屏");
                    isSwitchOff = true;
                    lockScreenSwitch.setImageResource(R.drawable.switch_off);
                    lockScreenHint.setText(
                            getResources().getString(R.string.hint_lock_screen_setting_switch_off));
                    chooseCourseTip.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        });

        if(userCourseSelected != null){
            // Copied so that list taps never modify the stored array that later comparisons use.
            currentCourseSelected = Arrays.copyOf(userCourseSelected, userCourseSelected.length);
        } else
            currentCourseSelected = null;
        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                isListClicked = true;
                CheckedTextView checkbox = (CheckedTextView)view.findViewById(R.id.checkbox);
                // Unchecking is refused when at most one course is selected, so at least one
                // course always stays selected while the feature is on. Example: with flags
                // [true,false], tapping the first row shows LastCourseDialog and the row stays
                // checked.
                if(checkbox.isChecked()){
                    if(getSelectedCount(currentCourseSelected) <= 1){
                        mContextDelegate.showDialog(LastCourseDialog.class);
                    } else {
                        checkbox.setChecked(false);
                        currentCourseSelected[position] = false;
                    }
                } else {
                    checkbox.setChecked(true);
                    currentCourseSelected[position] = true;
                }
            }
        });

    }

    private void loadData() {
        // Courses are fetched off the main thread, then the list is rendered
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread, and onPostExecute then calls renderList on the main
                // thread.
                courses = CourseLogic.getInstance().getSyncCoursesByCategory();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                renderList();
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // The screen closes directly only when nothing changed. Example: saved on with
        // [true,false] and current on with [true,false] closes it, but turning the switch off or
        // changing a flag shows the prompt. While the switch is off in both states, selection
        // edits are ignored.
        if (isSwitchOff && isUserSwitchOff) {
            super.onBackPressed();
        } else if (!isSwitchOff && !isUserSwitchOff
                && Arrays.deepEquals(currentCourseSelected, userCourseSelected)) {
            super.onBackPressed();
        } else {
            getStatistics().logLockScreenClick("保存提醒弹窗");
            mContextDelegate.showDialog(SettingChangedDialog.class);
        }
    }

    private void onConfirm() {
        // The progress dialog is shown and dismissed within this one main-thread call, around a
        // save that runs synchronously.
        mContextDelegate.showDialog(ChangeLearningPhaseDialog.class);

        // A save happens when either switch state is off but they are not both off (so they
        // differ), or when both are on and the flags differ. Otherwise the screen just finishes.
        // The success toast appears in every branch.
        if (isSwitchOff && isUserSwitchOff) {
            finish();
        } else if (isSwitchOff || isUserSwitchOff
                || !Arrays.deepEquals(currentCourseSelected, userCourseSelected)) {
            saveAndFinish();
        } else
            finish();
        mContextDelegate.dismissDialog(ChangeLearningPhaseDialog.class);
        UIUtils.toast("保存成功");
    }

    private void saveAndFinish() {
        CommonLogic.getInstance().setLockScreenSwitchOff(isSwitchOff, courseSetName);
        // The course list is stored next to the selection flags, so each index in the flags array
        // stays paired with the course at the same index.
        String courseSelectedString = JsonMapper.writeValue(currentCourseSelected);
        CommonLogic.getInstance().setLockScreenCourseSelected(courseSelectedString, courseSetName);
        String courseList = JsonMapper.arrayToJson(courses);
        CommonLogic.getInstance().setLockScreenCourseList(courseList, courseSetName);
        // Asks the scheduler to fetch questions from the server after the new settings are stored.
        LockScreenScheduler.getInstance().getLockScreenQuestionsFromServer(true);
        finish();
    }


    final void renderList() {
        // With nothing saved, every course defaults to selected, and both arrays are set. Example:
        // 3 courses give [true,true,true] in each, so back does not count this default as a
        // change.
        if(currentCourseSelected == null){
            userCourseSelected = new Boolean[courses.length];
            Arrays.fill(userCourseSelected, true);
            currentCourseSelected = Arrays.copyOf(userCourseSelected, userCourseSelected.length);
        } else if (currentCourseSelected.length < courses.length) {
            int oldLength = userCourseSelected.length;
            userCourseSelected = Arrays.copyOf(userCourseSelected, courses.length);
            Arrays.fill(userCourseSelected, oldLength, courses.length, false);
            currentCourseSelected = Arrays.copyOf(userCourseSelected, userCourseSelected.length);
        }
        adapter.setItems(Arrays.asList(courses));
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the entries equal to true, with each Boolean unboxed for the comparison.
     */
    private int getSelectedCount(Boolean[] courseSelected) {
        int count = 0;
        for (int i = 0; i < courseSelected.length; i++) {
            if (courseSelected[i] == true)
                count ++;
        }
        return count;
    }

    /**
     * Shows one row per course, and each checkbox reads the activity's working flags by casting
     * the adapter context, so the context must be this activity.
     */
    private static class InnerAdapter extends FbListAdapter<CourseWithConfig> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_lock_screen_course_list_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_lock_screen_course_list_item, parent, false);
            InnerAdapter.ViewHolder holder = new InnerAdapter.ViewHolder();
            // Binds the annotated holder fields to the inflated row, and the tag lets bindView
            // reuse the holder.
            Injector.inject(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            InnerAdapter.ViewHolder holder = (InnerAdapter.ViewHolder)view.getTag();
            CourseWithConfig course = getItem(position);

            holder.textView.setText(course.getName());
            LockScreenSettingActivity activity = (LockScreenSettingActivity)context;
            // Relies on renderList having made the working array at least as long as the course
            // list before the items are set.
            holder.checkbox.setChecked(activity.currentCourseSelected[position]);
        }

        private static class ViewHolder {
            @ViewId(R.id.text_content)
            private TextView textView;
            @ViewId(R.id.checkbox)
            private CheckedTextView checkbox;
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        BroadcastConfig config = super.onCreateBroadcastConfig();
        // Subscribes this activity to dialog button broadcasts so it can react to the discard
        // choice.
        return config.addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent clickIntent = new DialogButtonClickIntent(intent);
            // The discard button calls the base onBackPressed, which skips this class's change
            // check and leaves without saving.
            if (clickIntent.match(this, SettingChangedDialog.class)) {
                super.onBackPressed();
            }
        }
        // Every broadcast is still passed to the base class, including ones handled above.
        super.onBroadcast(intent);
    }

    /**
     * Progress message shown while onConfirm runs.
     */
    public static class ChangeLearningPhaseDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在保存";
        }
    }

    /**
     * Shown when the user tries to uncheck the last selected course.
     */
    public static class LastCourseDialog extends ConfirmDialogFragment {
        @Override
        protected String getMessage() {
            return "开启错题锁屏功能，至少需要选中一门课程";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "确定";
        }
    }

    /**
     * Shown on back when settings have changed. Its positive button discards the changes through
     * onBroadcast, and cancelling only logs a statistic and stays on the screen.
     */
    public static class SettingChangedDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return "错题锁屏设置已修改，不保存？";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "不保存";
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            Statistics.getInstance().logLockScreenClick("保存提醒弹窗点击取消");
        }
    }

}
