/*
 * Lets the user enroll in one session of a weekly interview-training schedule, identified by an
 * intent extra. onCreate checks the id, builds a main-thread Handler, wires the time bar and the
 * enroll button, and then fetches the weekly summary. The fetch's success callback stores the
 * summary and renders the period, any time already attended, the button state and the attendee
 * count. Tapping the time bar toggles a grid: its rows are the summary's daily groups that fall in
 * next week, sorted by numeric key, and its seven columns are next week's days. Tapping a bound
 * cell posts a ChosenInterview through the Handler, which records the choice and enables the
 * button. Enrolling sends that choice to the attend API and updates the count, the flags and the
 * grid from the reply.
 */
package com.vallenix.android.uni.feature.interviewTraining.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.feature.interviewTraining.api.InterviewTrainingAttendApi;
import com.vallenix.android.uni.feature.interviewTraining.api.InterviewWeeklySummaryApi;
import com.vallenix.android.uni.feature.interviewTraining.data.DailyInterview;
import com.vallenix.android.uni.feature.interviewTraining.data.InterviewWeeklySummary;
import com.vallenix.android.uni.feature.interviewTraining.CalendarDayItemView;
import com.vallenix.android.uni.feature.interviewTraining.ui.VerticalPeriodView;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.truman.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class WeeklyIntenviewEnrollActivity extends BaseActivity {
    public static final String ENROLLED_INTERVIEW_NAME = "enroll.interview.name";
    @ViewId(R.id.weekly_live_period)
    private TextView weeklyLivePeriodView;
    @ViewId(R.id.enrolled_number)
    private TextView enrolledNumberView;
    @ViewId(R.id.choose_time_bar)
    private ViewGroup chooseTimeBar;
    @ViewId(R.id.chosen_time)
    private TextView chosenTimeView;
    @ViewId(R.id.enroll_btn)
    private TextView enrollBtn;
    @ViewId(R.id.monday_date)
    private TextView mondayDate;
    @ViewId(R.id.tuesday_date)
    private TextView tuesDayDate;
    @ViewId(R.id.wednesday_date)
    private TextView wednesdayDate;
    @ViewId(R.id.thursday_date)
    private TextView thursdayDate;
    @ViewId(R.id.friday_date)
    private TextView fridayDate;
    @ViewId(R.id.saturday_date)
    private TextView saturdayDate;
    @ViewId(R.id.sunday_date)
    private TextView sundayDate;
    /**
     * Filled by renderDatesOfNextWeek in Monday-first order, so index i shows the day of
     * datesOfNextWeek[i].
     */
    private TextView[] weekdayDateViews;
    @ViewId(R.id.calendar_container)
    private ViewGroup calendarContainer;

    @ViewId(R.id.period_container)
    private ViewGroup livePeriodContainer;
    @ViewId(R.id.live_info_container)
    private ViewGroup liveInfoContainer;
    /**
     * Indexed [row][weekday]. Rows follow the order in which renderCalendar adds next-week groups,
     * and columns 0 to 6 follow datesOfNextWeek; a ChosenInterview's two indexes point into this
     * array.
     */
    private CalendarDayItemView[][] liveInfoItemViews;
    /**
     * Monday-first labels, indexed by the same weekday index as the grid columns and used by
     * renderChosenTime.
     */
    private static String[] weekdays = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * -1 means no id; readIntent finishes the activity for any negative value.
     */
    private int weeklyInterviewId = -1;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. The 7L literal keeps the product in long
     * arithmetic.
     */
    private static final long aWeekInMilliTimes = 7L * 24 * 60 * 60 * 1000;
    /**
     * Null until the summary request succeeds. renderCalendar refuses to draw while it is null,
     * and a choice can only come from a drawn cell, so doEnroll's callback reads it directly.
     */
    private InterviewWeeklySummary summary;
    /**
     * The cell the user picked; null when nothing is picked, or after the picked session came back
     * full.
     */
    private ChosenInterview chosenInterview;

    private boolean isCalendarVisible = false;
    /**
     * True once the user is enrolled for next week. It is found in the summary by renderChosenTime
     * or set from a successful enroll reply, and it locks the time bar and the button.
     */
    private boolean isHasAttend = false;
    /**
     * Set only by renderCalendar when some daily group starts in next week; it is cleared only
     * when the summary has no groups.
     */
    private boolean isValidPeriodExist = false;
    /**
     * Next week's seven dates, Monday-first, computed lazily by initDatesOfNextWeek.
     */
    private RoughDate[] datesOfNextWeek;
    private boolean isDateInNextWeekInited = false;
    private long nextMonday0Clock;
    /**
     * Equals the following Monday at 00:00, because it is nextMonday0Clock plus one week.
     */
    private long nextSunday24Clock;

    private ShareDialogFragment.ShareDialogDelegate shareDelegate;
    public static final String KEY_DAILY_INTERVIEW = "interview.daily";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent finishes the activity on a bad id, so the handler and views are set up only
        // for a valid one.
        if (readIntent()) {
            initHandler();
            initViews();
        }

    }

    private boolean readIntent() {
        // A missing extra yields the default -1 and takes the rejection branch.
        weeklyInterviewId = getIntent().getIntExtra("interview.weekly.id", -1);
        if (weeklyInterviewId < 0) {
            UIUtils.toast(getString(R.string.illegal_call));
            finish();
            return false;
        }
        return true;
    }

    private void initViews() {
        // Starts hidden so that the first tap on the time bar shows it.
        hideCalendar();
        chooseTimeBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.getInstance().onEvent(getActivity(), "fb_interview_guidance_apply_date");
                // Passing true makes each tap toggle the calendar's visibility instead of only
                // redrawing it.
                renderCalendar(true);
            }
        });
        enrollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.getInstance().onEvent(getActivity(), "fb_interview_guidance_apply_enroll");
                doEnroll();
            }
        });
        loadWeeklySummary();

    }

    private void loadWeeklySummary() {
        // The dialog is shown and dismissed by class, so onFinish closes the same one after
        // success or failure.
        mContextDelegate.showDialog(LoadingDialog.class);
        new InterviewWeeklySummaryApi(weeklyInterviewId) {
            @Override
            protected void onSuccess(InterviewWeeklySummary interviewWeeklySummary) {
                super.onSuccess(interviewWeeklySummary);
                summary = interviewWeeklySummary;
                render();
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                // On failure the header views are hidden and summary stays null, so a later tap on
                // the time bar only shows the calendar-failure toast.
                weeklyLivePeriodView.setVisibility(View.GONE);
                enrolledNumberView.setVisibility(View.GONE);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(LoadingDialog.class);
            }
        }.call(getActivity());
    }

    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.loading);
        }
    }

    private void render() {
        // A success callback that delivers no summary is reported as a server error, and nothing
        // is rendered.
        if(summary == null) {
            UIUtils.toast(getString(R.string.tip_load_failed_server_error));
        } else {
            renderWeeklyLivePeriod();
            // Runs before renderEnrollBtn because it may set isHasAttend, which renderEnrollBtn
            // reads.
            renderChosenTime();
            // At this point isValidPeriodExist is still false unless renderCalendar has run. A
            // user who is not yet enrolled therefore sees a disabled enroll button until a cell is
            // picked.
            renderEnrollBtn();
            renderEnrolledNumber();
        }
    }

    private void renderWeeklyLivePeriod() {
        weeklyLivePeriodView.setVisibility(View.VISIBLE);
        weeklyLivePeriodView.setText(TimeUtils.formatDatePeriodNoFullYear(summary.getStartTime(), summary.getEndTime()));
    }

    private void renderEnrollBtn() {
        enrollBtn.setVisibility(View.VISIBLE);
        // There are three states: already enrolled; no next-week group known yet; or groups exist,
        // and the button then depends on free places.
        if (isHasAttend) {
            chooseTimeBar.setEnabled(false);
            renderEnrollBtn(getString(R.string.interview_training_enroll_success), R.color.btn_text_yellow, R.drawable.btn_round_light_gray);
            enrollBtn.setEnabled(false);
        } else if (!isValidPeriodExist) {
            chooseTimeBar.setEnabled(true);
            renderEnrollBtn(getString(R.string.interview_training_enroll), R.color.btn_text_yellow, R.drawable.btn_round_light_gray);
            enrollBtn.setEnabled(false);
        } else {
            // Assumed full until some session reports at least one free place.
            boolean isAttendantFull = true;
            for (InterviewWeeklySummary.DailyGroupItem dailyGroupItem : summary.getDailyGroup().values()) {
                for (DailyInterview dailyInterview: dailyGroupItem.getDailyInterviewList()) {
                    if (dailyInterview.getLeftAttendantNum() > 0) {
                        isAttendantFull = false;
                        // break leaves only the inner list. The flag stays false while later
                        // groups are scanned, so the outcome is the same.
                        break;
                    }
                }
            }
            if (isAttendantFull) {
                renderEnrollBtn(getString(R.string.interview_training_fully_enrolled), R.color.text_gray, R.drawable.btn_round_light_gray);
                enrollBtn.setEnabled(false);
            } else {
                enrollBtn.setEnabled(true);
                renderEnrollBtn(getString(R.string.interview_training_enroll), R.color.white_default, R.drawable.btn_round_light_yellow);
            }
        }
    }

    private void doEnroll() {
        // A choice exists only after a cell tap has passed through the handler.
        if (chosenInterview == null) {
            UIUtils.toast("请选择上课时间");
        } else {
            mContextDelegate.showDialog(EnrollDialog.class);
            // Sends the chosen session's id, with 1 as the second argument.
            new InterviewTrainingAttendApi(chosenInterview.getDailyInterViewId(), 1) {
                @Override
                protected void onSuccess(Result result) {
                    super.onSuccess(result);
                    // The count is refreshed from every reply, whether or not enrollment
                    // succeeded.
                    summary.setTotalAttendNum(result.getTotalAttendNum());
                    renderEnrolledNumber();
                    // hasAttend on the returned session tells a successful enrollment apart from a
                    // refused one.
                    if (result.getDailyInterview().isHasAttend()) {
                        Statistics.getInstance().onEvent(getActivity(), "fb_interview_guidance_apply_success");
                        if (isCalendarVisible) {
                            hideCalendar();
                        }
                        // With this flag set, later renderCalendar calls return early and the
                        // button keeps its success state.
                        isHasAttend = true;
                        chooseTimeBar.setEnabled(false);
                        renderEnrollBtn(getString(R.string.interview_training_enroll_success), R.color.btn_text_yellow,
                                R.drawable.btn_round_light_gray);
                        enrollBtn.setEnabled(false);
                        Bundle bundle = new Bundle();
                        // EnrollSuccessDialog reads this session back from its arguments under the
                        // same key.
                        bundle.putParcelable(KEY_DAILY_INTERVIEW, result.getDailyInterview());
                        Statistics.getInstance().onEvent(getActivity(), "fb_interview_guidance_apply_alert_ok");
                        mContextDelegate.showDialog(EnrollSuccessDialog.class, bundle);
                    } else {
                        UIUtils.toast(getString(R.string.interview_training_enroll_failed));
                        // Zero free places means the session filled up; any other refusal only
                        // logs a failure event.
                        if (result.getDailyInterview().getLeftAttendantNum() == 0) {
                            Statistics.getInstance().onEvent(getActivity(), "fb_interview_guidance_apply_full");
                            // Rebinding the picked cell shows its new count. chosenInterview must
                            // still be set here because its indexes locate the cell; it is cleared
                            // right after.
                            liveInfoItemViews[chosenInterview.getLivePeriodIndex()][chosenInterview.getWeekdayIndex()]
                                    .bindInterview(result.getDailyInterview());
                            chosenInterview = null;
                            // Copies the new count into the summary so that a rebuilt grid and
                            // renderEnrollBtn see it. In each group, the first session with the
                            // same start time is updated, because break only ends the inner loop.
                            for (InterviewWeeklySummary.DailyGroupItem dailyGroupItem : summary.getDailyGroup().values()) {
                                for (DailyInterview dailyInterview: dailyGroupItem.getDailyInterviewList()) {
                                    if (dailyInterview.getStartTime() == result.getDailyInterview().getStartTime()) {
                                        dailyInterview.setLeftAttendantNum(result.getDailyInterview().getLeftAttendantNum());
                                        break;
                                    }
                                }
                            }
                            //点击报名按钮没有报名成功后会进入这里，使报名按钮变灰不能再报名
                            renderEnrollBtn(getString(R.string.interview_training_fully_enrolled), R.color.text_gray,
                                    R.drawable.btn_round_gray);
                            enrollBtn.setEnabled(false);
                        } else {
                            Statistics.getInstance().onEvent(getActivity(), "fb_interview_guidance_apply_fail");
                        }
                    }
                }

                @Override
                protected void onFailed(ApiException e) {
                    super.onFailed(e);
                    Statistics.getInstance().onEvent(getActivity(), "fb_interview_guidance_apply_fail");
                    UIUtils.toast(getString(R.string.interview_training_enroll_failed));
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    mContextDelegate.dismissDialog(EnrollDialog.class);
                }
            }.call(getActivity());
        }
    }

    /**
     * Applies a label, a text colour resource and a background drawable together, so every button
     * state sets all three.
     */
    private void renderEnrollBtn(String tip, int textColor, int drawableId) {
        enrollBtn.setText(tip);
        enrollBtn.setTextColor(getResources().getColor(textColor));
        enrollBtn.setBackgroundResource(drawableId);
    }

    private void renderEnrolledNumber() {
        enrolledNumberView.setVisibility(View.VISIBLE);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.btn_text_yellow));
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.interview_training_enrolled_number,
                summary.getTotalAttendNum()));
        // The span starts at offset 2 and covers the digit count plus one more character. For a
        // total of 35 the end is 2 + 2 + 1 = 5, which colours characters 2 to 4. This assumes the
        // formatted string places the number at offset 2.
        ssb.setSpan(span, 2, 2 + String.valueOf(summary.getTotalAttendNum()).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        enrolledNumberView.setText(ssb);
    }



    /**
     * Keeps isCalendarVisible in step with the container, because renderCalendar and the enroll
     * callback read the flag.
     */
    private void showCalendar() {
        calendarContainer.setVisibility(View.VISIBLE);
        isCalendarVisible = true;
    }

    private void hideCalendar() {
        calendarContainer.setVisibility(View.GONE);
        isCalendarVisible = false;
    }

    /**
     * 用summary的数据渲染日历
     */
    private void renderCalendar(boolean isSetVisibility) {
        if (summary == null) {
            UIUtils.toast(getString(R.string.interview_training_get_calendar_fail));
            return;
        }
        // With no groups at all, the flag is cleared and nothing is drawn.
        if (summary.getDailyGroup() == null || summary.getDailyGroup().isEmpty()) {
            isValidPeriodExist = false;
            UIUtils.toast("本期无报名课程");
            return;
        }

        // A single group that starts in next week is enough to allow the grid.
        for (InterviewWeeklySummary.DailyGroupItem dailyGroupItem : summary.getDailyGroup().values()) {
            if (isDateInNextWeek(dailyGroupItem.getStartTime())) {
                isValidPeriodExist = true;
                break;
            }
        }

        if (!isValidPeriodExist) {
            UIUtils.toast("本期无报名课程");
            return;
        }

        // An enrolled user gets no calendar; the bar is only disabled.
        if (isHasAttend) {
            chooseTimeBar.setEnabled(false);
            return;
        }

        // Called only with true here. With false the grid would be rebuilt without toggling
        // visibility.
        if (isSetVisibility) {
            // The hide path returns before rebuilding, so the old grid is kept but not shown.
            if (isCalendarVisible) {
                hideCalendar();
                isCalendarVisible = false;
                return;
            } else {
                showCalendar();
                isCalendarVisible = true;
            }
        }
        initDatesOfNextWeek();
        renderDatesOfNextWeek();
        // The grid is rebuilt from scratch on every show, which drops old cells and listeners;
        // liveInfoItemViews is replaced below.
        livePeriodContainer.removeAllViews();
        liveInfoContainer.removeAllViews();
        HashMap<String, InterviewWeeklySummary.DailyGroupItem> dailyGroups = summary.getDailyGroup();
        List<String> dailyGroupsKeyList = new ArrayList<String>(dailyGroups.keySet());
        // Keys are compared as integers, so "2" sorts before "10". A non-numeric key throws
        // NumberFormatException.
        Collections.sort(dailyGroupsKeyList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Integer.valueOf(o1) - Integer.valueOf(o2);
            }
        });
        int idx = 0;
        // One row is allocated per group, but only next-week groups fill one, so trailing rows
        // stay null when groups are skipped.
        liveInfoItemViews = new CalendarDayItemView[dailyGroups.size()][7];
        for (String groupKey: dailyGroupsKeyList) {
            if (isDateInNextWeek(dailyGroups.get(groupKey).getStartTime())) {
                addLivePeriod(dailyGroups.get(groupKey));
                addDividerView(livePeriodContainer);
                addLiveInfoRow(idx, dailyGroups.get(groupKey).getDailyInterviewList());
                addDividerView(liveInfoContainer);
                // idx advances only for rows actually added, so row indexes run densely from 0.
                idx++;
            }
        }
    }


    private void addLivePeriod(final InterviewWeeklySummary.DailyGroupItem dailyGroupItem) {
        // The left-column entry shows the group's start-to-end period.
        VerticalPeriodView periodView = new VerticalPeriodView(getActivity());
        periodView.render(dailyGroupItem.getStartTime(), dailyGroupItem.getEndTime());
        livePeriodContainer.addView(periodView);
    }

    private void addLiveInfoRow(final int rowCount, final List<DailyInterview> dailyInterviewList) {
        LinearLayout weekdayRowView = new LinearLayout(getActivity());
        // All seven cells are created disabled first, so days without a session still take an
        // equal share of the row through weight 1. The cast holds because addView without params
        // gives the child LinearLayout.LayoutParams.
        for (int i = 0; i < 7; i++) {
            CalendarDayItemView view = new CalendarDayItemView(getActivity());
            view.setEnabled(false);
            weekdayRowView.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);
            liveInfoItemViews[rowCount][i] = view;
        }
        for (int i = 0; i < dailyInterviewList.size(); i++) {
            DailyInterview interview = dailyInterviewList.get(i);
            final long startTimeMilli = interview.getStartTime();
            int dayOfWeek = TimeUtils.getDayOfWeek(startTimeMilli);
            // The result minus one is used as a Monday-based column into datesOfNextWeek, so this
            // relies on getDayOfWeek numbering the days in that order.
            final int weekDayIdx = dayOfWeek - 1;
            // A session is shown only when its calendar date equals that column's date in next
            // week; any other session is skipped.
            if (isRoughDateEqual(TimeUtils.getDate(startTimeMilli), datesOfNextWeek[weekDayIdx])) {
                // A cell gets a click listener only when bindInterview returns true.
                if (liveInfoItemViews[rowCount][weekDayIdx].bindInterview(dailyInterviewList.get(i))) {
                    // Restores the highlight after a rebuild when the earlier choice sits at the
                    // same row and column.
                    if (chosenInterview != null && chosenInterview.getWeekdayIndex() == weekDayIdx
                            && chosenInterview.getLivePeriodIndex() == rowCount) {
                        liveInfoItemViews[rowCount][weekDayIdx].applySelectedStyle();
                    }
                    final int index = i;
                    liveInfoItemViews[rowCount][weekDayIdx].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the earlier highlight. Its indexes point into the current
                            // array because a choice made before a rebuild keeps the same row and
                            // column.
                            if (chosenInterview != null) {
                                //取消上一次选择的选中状态
                                liveInfoItemViews[chosenInterview.getLivePeriodIndex()][chosenInterview.getWeekdayIndex()]
                                        .resetStyle();
                            }
                            liveInfoItemViews[rowCount][weekDayIdx].applySelectedStyle();
                            DailyInterview dailyInterview = dailyInterviewList.get(index);
                            // The choice is posted to the handler instead of being stored here.
                            // handleMessage stores it and updates the time text and the button.
                            Message msg = handler.obtainMessage(MSG_DATE_CHOSEN, new ChosenInterview(dailyInterview.getId(),
                                    dailyInterview.getStartTime(), dailyInterview.getEndTime(), rowCount, weekDayIdx));
                            handler.sendMessage(msg);
                        }
                    });
                }
            }
        }
        // The row is added first so that getLayoutParams returns the container's generated params
        // instead of null.
        liveInfoContainer.addView(weekdayRowView);
        weekdayRowView.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = weekdayRowView.getLayoutParams();
        params.height = UIUtils.pix2dip(160);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        weekdayRowView.setLayoutParams(params);
        weekdayRowView.setGravity(Gravity.CENTER_VERTICAL);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is logged after super.onBackPressed, which normally finishes the activity.
        Statistics.getInstance().onEvent(getActivity(), "fb_interview_guidance_apply_back");
    }

    private void addDividerView(ViewGroup containerView) {
        View view = new View(getActivity());
        // Added before sizing for the same reason as the rows: the params exist only once the view
        // has a parent.
        containerView.addView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = UIUtils.pix2dip(2);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
        view.setBackgroundColor(getResources().getColor(R.color.divider_gray));
    }

    /**
     * 与dailyInterview同步chosenInterview的字符串内容
     */
    private void renderChosenTime() {
        // Looks for a session already attended in next week. When one is found, the user is marked
        // enrolled and its time is shown. break leaves only the inner loop, so later groups are
        // still scanned.
        for (InterviewWeeklySummary.DailyGroupItem dailyGroupItem: summary.getDailyGroup().values()) {
            for (DailyInterview dailyInterview: dailyGroupItem.getDailyInterviewList()) {
                if ((dailyInterview.isHasAttend()) && (isDateInNextWeek(dailyInterview.getStartTime()))) {
                    isHasAttend = true;
                    renderChosenTime(dailyInterview.getStartTime(), dailyInterview.getEndTime(),
                            TimeUtils.getDayOfWeek(dailyInterview.getStartTime()) - 1);
                    break;
                }
            }
        }
    }

    /**
     * 显示选中的上课时间
     */
    private void renderChosenTime(long startTimeMilli, long endTimeMilli, int weekdayIdx) {
        // weekdayIdx must be in the range 0 to 6 to index weekdays.
        chosenTimeView.setText(TimeUtils.formatDateWithConnector(startTimeMilli) + "[" + weekdays[weekdayIdx]
                + "]" + TimeUtils.formatPeriodHourMinute(startTimeMilli, endTimeMilli));
        chosenTimeView.setTextColor(getResources().getColor(R.color.text_black_light));

    }

    /**
     * Compares field by field. Month values on both sides must come from the same numbering.
     */
    private boolean isRoughDateEqual(RoughDate date1, RoughDate date2) {
        return (date1.getYear() == date2.getYear()) && (date1.getMonth() == date2.getMonth())
                && (date1.getDay() == date2.getDay());
    }

    private boolean isDateInNextWeek(long dateTime) {
        initDatesOfNextWeek();
        // Inclusive at both ends, so the accepted range is M to M + 604,800,000 ms for a
        // next-Monday midnight M. A start exactly at the following Monday 00:00 still counts as
        // next week.
        return (dateTime >= nextMonday0Clock) && (dateTime <= nextSunday24Clock);
    }

    /**
     * 初始化下周日历中的日期数据
     */
    private void initDatesOfNextWeek() {
        // Computed once per activity instance; later calls reuse the values even if the week
        // changes while the screen is open.
        if (!isDateInNextWeekInited) {
            datesOfNextWeek = new RoughDate[7];
            // getCalendaerOfNextWeekday(1) supplies the first column's day. Its date is read
            // before the time is zeroed, which leaves the date unchanged.
            Calendar calendar = TimeUtils.getCalendaerOfNextWeekday(1);
            datesOfNextWeek[0] = new RoughDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // Zeroing the time fields turns that day into midnight, the start of the accepted
            // range.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            nextMonday0Clock = calendar.getTimeInMillis();
            nextSunday24Clock = nextMonday0Clock + aWeekInMilliTimes;
            for (int i = 1; i < 7; i++) {
                // Adding to DAY_OF_MONTH rolls over month and year ends, so January 31 is followed
                // by February 1.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                datesOfNextWeek[i] = new RoughDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            }
            isDateInNextWeekInited = true;
        }
    }

    private void renderDatesOfNextWeek() {
        // Needs initDatesOfNextWeek first, which renderCalendar calls just before. Only the day of
        // the month is shown.
        weekdayDateViews = new TextView[7];
        weekdayDateViews[0] = mondayDate;
        weekdayDateViews[1] = tuesDayDate;
        weekdayDateViews[2] = wednesdayDate;
        weekdayDateViews[3] = thursdayDate;
        weekdayDateViews[4] = fridayDate;
        weekdayDateViews[5] = saturdayDate;
        weekdayDateViews[6] = sundayDate;
        for (int i = 0; i < 7; i++) {
            weekdayDateViews[i].setText(String.valueOf(datesOfNextWeek[i].getDay()));
        }
    }


    private static final int MSG_DATE_CHOSEN = 0;
    private Handler handler;

    private void initHandler() {
        // Created in onCreate on the main thread, so the no-argument Handler binds to the main
        // Looper and handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what is not checked; the only message sent carries a ChosenInterview.
                chosenInterview = (ChosenInterview) msg.obj;
                //配置时间信息
                renderChosenTime(chosenInterview.getStartTime(), chosenInterview.getEndTime(), chosenInterview.getWeekdayIndex());
                //配置报名按钮
                enrollBtn.setEnabled(true);
                renderEnrollBtn(getString(R.string.interview_training_enroll), R.color.white_default, R.drawable.btn_round_light_yellow);
            }
        };
    }


    /**
     * A snapshot of a picked cell: the session id for the attend API, the times for display, and
     * the grid row and column for restyling.
     */
    public static class ChosenInterview {
        public ChosenInterview(int dailyInterViewId, long startTime, long endTime, int livePeriodIndex, int weekdayIndex) {
            this.dailyInterViewId = dailyInterViewId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.livePeriodIndex = livePeriodIndex;
            this.weekdayIndex = weekdayIndex;
        }
        int dailyInterViewId;
        long startTime;
        long endTime;
        int livePeriodIndex;
        int weekdayIndex;

        public int getDailyInterViewId() {
            return dailyInterViewId;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getWeekdayIndex() {
            return weekdayIndex;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getLivePeriodIndex() {
            return livePeriodIndex;
        }
    }

    /**
     * Year, month and day with no time. The month is stored as given, which is zero-based when it
     * comes from Calendar.MONTH as it does here.
     */
    public static class RoughDate {
        private int year;
        private int month;
        private int day;
        public RoughDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }


    /**
     * Progress dialog shown while the attend request runs, and dismissed in its onFinish.
     */
    public static class EnrollDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.mkds_dialog_enroll);
        }
    }

    /**
     * Confirmation shown after a successful enrollment. The session is passed in the arguments
     * bundle.
     */
    public static class EnrollSuccessDialog extends DefaultAlertDialogFragment {
        private DailyInterview dailyInterview;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments carry the session when the dialog is shown from doEnroll. Saved state
            // is read only if the arguments yield none.
            dailyInterview = getArguments().getParcelable(KEY_DAILY_INTERVIEW);
            if ((dailyInterview == null) && (savedInstanceState != null)) {
                dailyInterview = savedInstanceState.getParcelable(KEY_DAILY_INTERVIEW);
            }
        }

        @Override
        protected String getTitle() {
            // dailyInterview must have been set by onCreate from one of those two sources before
            // the title is built.
            return String.format("已成功报名%s%s, 上课时间为: %s", TimeUtils.formatMonthDay(dailyInterview.getStartTime()), dailyInterview.getTitle(),
                    TimeUtils.formatPeriodHourMinute(dailyInterview.getStartTime(), dailyInterview.getEndTime()));
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved so that the title can be rebuilt after the dialog is recreated.
            outState.putParcelable(KEY_DAILY_INTERVIEW, dailyInterview);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.confirm);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout that supplies the @ViewId targets declared above.
        return R.layout.activity_weekly_interview_enroll;
    }
}
