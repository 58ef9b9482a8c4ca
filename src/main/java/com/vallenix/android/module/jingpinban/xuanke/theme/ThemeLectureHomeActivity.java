/*
 * Drives a screen for booking or changing the time slot of a theme lecture, shown either
 * full-screen or as a bottom sheet when dialogStyle is set. onCreate builds a
 * ThemeLectureViewModel and observes its LiveData. The summary picks a start day, asks for that
 * day's intervals and binds the header. The intervals are split into three horizontal lists, and
 * the selected interval drives the conflict panel and the submit bar. Clicks on slots and days go
 * back to the view model. A conflicting lesson can be edited by opening this same route for the
 * other theme with request code 2022, and onActivityResult reloads the summary when that returns
 * RESULT_OK.
 */
package com.vallenix.android.module.jingpinban.xuanke.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeYuyueActivityBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeYuyueConflictLectureBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeYuyueIntervalItemBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeYuyueIntervalLectureItemBinding;
import com.vallenix.android.module.jingpinban.databinding.JpbXuankeYuyueThemeLectureSummaryBinding;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeDetail;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.LectureInterval;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.ThemeIntervals;
import com.vallenix.android.module.jingpinban.xuanke.theme.data.ThemeSummary;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.ui.shadow.ShadowButton;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingViewHolder;
import java.util.function.Consumer;
import unnamed.CollectionUtils;
import unnamed.DayTimeAdapter;
import unnamed.DisplayUtils;
import unnamed.WindowUtils;
import unnamed.RouteRequest;
import unnamed.Router;

import unnamed.SpacingDecoration;
import unnamed.ThemeChangeDialogs;
import unnamed.TimeFormatter;
import androidx.lifecycle.ViewModelProvider;

@Route(value = "/jingpinban/lessonArrangement/themeReservation")
public class ThemeLectureHomeActivity extends BaseActivity {

    /**
     * setupWindow reads this right after super.onCreate, so it is expected to be populated by
     * then.
     */
    @ViewBinding
    public JpbXuankeYuyueActivityBinding binding;
    /**
     * Created in onCreate only after the originTheme check passes. onConfigurationChanged and
     * onActivityResult use it.
     */
    public ThemeLectureViewModel viewModel;

    // 预约的时间
    @RequestParam
    public XuankeDetail.Theme originTheme;
    /**
     * When null, the view model is keyed by originTheme's id and the conflict panel offers "取消"
     * instead of "修改".
     */
    @RequestParam
    public XuankeDetail.Theme targetTheme;
    /**
     * Passed to the view model factory, to SubmitHelper and to the nested route.
     */
    @RequestParam
    public long taskId;
    /**
     * Not read here except to forward it to SubmitHelper and to the nested route.
     */
    @RequestParam
    public boolean userConfirmed;
    /**
     * Switches to the sheet layout in setupWindow. In this mode the conflict panel only warns, and
     * a conflicting selection disables submit. Nested launches always set it to TRUE.
     */
    @RequestParam
    public boolean dialogStyle;

    /**
     * 按上午、下午、晚上分组展示时间段列表
     */
    public final void onIntervalsChanged(ThemeIntervals intervals) {
        // Closes the progress dialog opened before the day refresh in the summary observer or in
        // onCreate.
        dialogManager.dismiss();

        // An interval that matches none of the three predicates lands in no list, but it can still
        // become selectedInterval below.
        List<LectureInterval> morningList = new ArrayList<>();
        List<LectureInterval> afternoonList = new ArrayList<>();
        List<LectureInterval> nightList = new ArrayList<>();
        LectureInterval selectedInterval = null;

        for (LectureInterval lectureInterval : intervals.getIntervals()) {
            // Null entries are skipped, so they never reach an adapter.
            if (lectureInterval == null) {
                continue;
            }

            long startTime = lectureInterval.getStartTime();

            if (LectureInterval.isMorningInterval(startTime)) {
                morningList.add(lectureInterval);
            } else if (LectureInterval.isAfternoonInterval(startTime)) {
                afternoonList.add(lectureInterval);
            } else if (LectureInterval.isNightInterval(startTime)) {
                nightList.add(lectureInterval);
            }

            // If more than one interval is flagged as selected, the last one in the list wins.
            if (lectureInterval.isSelected()) {
                selectedInterval = lectureInterval;
            }
        }

        // One listener is shared by all three lists. A click only reaches the view model when the
        // reserved slot can change (or there is none), the slot is not already selected, it has
        // seats left and it has not started yet. For example, a slot with remainingCount 0 or a
        // start time before now is ignored.
        Consumer<LectureInterval> clickListener = interval -> {
            LectureInterval oldInterval = originTheme.getSelectedInterval();
            boolean canChange = oldInterval == null || oldInterval.isCanChange();

            if (canChange && !interval.isSelected()
                    && interval.getRemainingCount() > 0
                    && interval.getStartTime() >= System.currentTimeMillis()) {

                viewModel.selectInterval(interval);
            }
        };

        // Called again on every intervals emission, including the forced one from
        // onConfigurationChanged, so each list reuses its adapter and gets the new width.
        setupIntervalList(morningList, binding.intervalsItem.morningList, clickListener);
        setupIntervalList(afternoonList, binding.intervalsItem.afternoonList, clickListener);
        setupIntervalList(nightList, binding.intervalsItem.nightList, clickListener);

        // 根据selectedInterval展示冲突弹窗信息
        showConflictLectures(selectedInterval);
    }

    /**
     * Each setup step is guarded so that repeated calls neither stack decorations nor replace the
     * adapter. Because the adapter is kept, its reservedInterval stays whatever originTheme held
     * at the first call.
     */
    public final void setupIntervalList(List<LectureInterval> intervals, RecyclerView recyclerView, Consumer<LectureInterval> clickListener) {
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(lm);
        }

        if (recyclerView.getItemAnimator() != null) {
            // A zero change duration makes the notifyItemChanged calls from refreshSelection
            // restyle items at once, with no crossfade.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        // Added only once; adding it on each call would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            SpacingDecoration.SpacingDecorationBuilder builder = new SpacingDecoration.SpacingDecorationBuilder();
            builder.setSpace(getResources().getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_space));
            builder.leftSpace(getResources().getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_inset_left));
            // The right edge uses a fixed 15dp, while the left inset and the gaps come from dimens
            // shared with computeItemWidth and the arrow math.
            builder.rightSpace(DisplayUtils.dp2px(15));

            recyclerView.addItemDecoration(builder.build());
        }

        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new LectureIntervalAdapter(
                    originTheme.getSelectedInterval(), clickListener));
        }

        // The width is recomputed before the data swap, so the full rebind that replaceIntervals
        // triggers already uses a width that fits the current screen.
        LectureIntervalAdapter adapter = (LectureIntervalAdapter) recyclerView.getAdapter();
        LectureIntervalAdapter.setItemResources(adapter, getResources());
        LectureIntervalAdapter.setIntervals(adapter, intervals);
    }

    /**
     * 展示冲突课程弹窗
     */
    public final void showConflictLectures(LectureInterval lectureInterval) {
        // Hides all three panels, then shows only the one whose list contains the interval. For a
        // null interval each lookup returns -1 and all panels stay hidden.
        JpbXuankeYuyueIntervalItemBinding itemBinding = binding.intervalsItem;

        itemBinding.morningConflictLecture.getRoot().setVisibility(View.GONE);
        itemBinding.afternoonConflictLecture.getRoot().setVisibility(View.GONE);
        itemBinding.nightConflictLecture.getRoot().setVisibility(View.GONE);

        // findAdapterPosition also notifies the old and the new selected items, so running it on
        // every list restyles the selection in all three.
        int index = findAdapterPosition(itemBinding.morningList, lectureInterval);
        if (index >= 0) {
            // Item views are tagged with their interval in onBindViewHolder, and findViewWithTag
            // matches by equals. A slot that is not currently laid out gives null, and
            // bindConflictLecture then computes the arrow position instead.
            View positionView = itemBinding.morningList.findViewWithTag(lectureInterval);
            bindConflictLecture(itemBinding.morningConflictLecture, lectureInterval, positionView, index);
        }

        index = findAdapterPosition(itemBinding.afternoonList, lectureInterval);
        if (index >= 0) {
            View positionView = itemBinding.afternoonList.findViewWithTag(lectureInterval);
            bindConflictLecture(itemBinding.afternoonConflictLecture, lectureInterval, positionView, index);
        }

        index = findAdapterPosition(itemBinding.nightList, lectureInterval);
        if (index >= 0) {
            View positionView = itemBinding.nightList.findViewWithTag(lectureInterval);
            bindConflictLecture(itemBinding.nightConflictLecture, lectureInterval, positionView, index);
        }
    }

    /**
     * Returns -1 when the list has no adapter yet or has some other adapter type.
     */
    public final int findAdapterPosition(RecyclerView recyclerView, @Nullable LectureInterval lectureInterval) {
        if (recyclerView.getAdapter() instanceof LectureIntervalAdapter) {
            return LectureIntervalAdapter.findSelectionPosition((LectureIntervalAdapter) recyclerView.getAdapter(), lectureInterval);
        }

        return -1;
    }

    /**
     * positionView不为空时按其在窗口中的位置放置箭头，否则根据position计算箭头位置
     */
    public final void bindConflictLecture(JpbXuankeYuyueConflictLectureBinding itemBinding,
                                     LectureInterval lectureInterval,
                                     View positionView,
                                     int position) {
        // Only a slot that clashes with another theme's lesson shows the panel; otherwise it is
        // hidden here, whatever state it had before.
        if (lectureInterval == null || lectureInterval.getConflictThemeInterval() == null) {
            itemBinding.getRoot().setVisibility(View.GONE);
            return;
        }

        if (positionView != null) {
            // Posting waits for layout so that the widths and the window location are measured;
            // before the first layout pass getWidth returns 0.
            positionView.post(() -> {
                ViewGroup.LayoutParams arrowLayoutParams = itemBinding.arrow.getLayoutParams();
                int widthFrom = positionView.getWidth();
                int widthTo = itemBinding.arrow.getWidth();

                // 箭头中点对齐时间段的中点
                int[] location = new int[2];
                // The window x coordinate is used directly as the margin, so the arrow lines up
                // with the slot when the panel's left edge is at the window's left edge. Example:
                // slot at x 200, slot width 170, arrow width 24 gives 200 + 85 - 12 = 273.
                positionView.getLocationInWindow(location);
                if (arrowLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) arrowLayoutParams).leftMargin
                            = location[0] + widthFrom / 2 - widthTo / 2;
                }

                itemBinding.arrow.setLayoutParams(arrowLayoutParams);
            });
        } else {
            // 根据边距、时间段宽度和间距计算第position个时间段中点的位置
            int inset = getResources().getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_inset_left);
            // Uses the same formula that sizes the adapter's items, so the estimate matches the
            // real item width.
            int width = LectureIntervalAdapter.getItemWidth(getResources());
            int space = getResources().getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_space);
            int left = getResources()
                    .getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_conflict_arrow_width);

            ViewGroup.LayoutParams arrowLayoutParams = itemBinding.arrow.getLayoutParams();
            // Midpoint of the item at this position, minus half the conflict_arrow_width dimen.
            // Example: inset 30, width 170, space 20, position 2, arrow dimen 12. That gives 30 +
            // 2.5*170 + 2*20 - 6 = 489.
            left = Math.round(inset + (position + 0.5f) * width + position * space - left / 2f);

            if (arrowLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) arrowLayoutParams).leftMargin = left;
            }

            itemBinding.arrow.setLayoutParams(arrowLayoutParams);
        }

        itemBinding.getRoot().setVisibility(View.VISIBLE);

        // The conflicting theme object takes originTheme's change count and modify limit time. It
        // is then passed as-is to the nested route and to the cancel dialog.
        XuankeDetail.Theme conflictTheme = lectureInterval.getConflictThemeInterval();
        conflictTheme.setCanChangeThemeCount(originTheme.getCanChangeThemeCount());
        conflictTheme.setModifyLimitTime(originTheme.getModifyLimitTime());

        LectureInterval conflictInterval = conflictTheme.getSelectedInterval();

        itemBinding.themeDesc.setText(conflictTheme.getSubTitle());

        // The panel is reused from one selection to the next, so an earlier listener is cleared
        // before the branches below set up the button.
        itemBinding.actionButton.setOnClickListener(null);

        // There are four cases. Dialog style only warns. With a target theme, "修改" appears when
        // the conflicting slot can change, and only a warning otherwise. With no target theme,
        // "取消" cancels the conflicting lesson.
        if (dialogStyle) {
            itemBinding.actionButton.setVisibility(View.GONE);
            itemBinding.warnTipContainer.setVisibility(View.VISIBLE);
            itemBinding.warnTipText.setText("当前时间已有课程，您可以选择其他时间");
        } else if (targetTheme != null && conflictInterval.isCanChange()) {
            itemBinding.actionButton.setText("修改");
            itemBinding.actionButton.setVisibility(View.VISIBLE);
            itemBinding.warnTipContainer.setVisibility(View.VISIBLE);
            itemBinding.warnTipText.setText("当前时间已有课程，您可以选择其他时间或修改此课程时间");
            // Opens this same screen in dialog style, with the conflicting theme as both origin
            // and target. Its result returns through onActivityResult under request code 2022.
            itemBinding.actionButton.setOnClickListener(v -> {
                Router.getInstance().open(this, new RouteRequest.RouteRequestBuilder()
                        .setPath("/jingpinban/lessonArrangement/themeReservation")
                        .putParam("taskId", taskId)
                        .putParam("userConfirmed", userConfirmed)
                        .putParam("originTheme", conflictTheme)
                        .putParam("targetTheme", conflictTheme)
                        .putParam("dialogStyle", Boolean.TRUE)
                        .setRequestCode(2022)
                        .build());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (targetTheme != null) {
            itemBinding.actionButton.setVisibility(View.GONE);
            itemBinding.warnTipContainer.setVisibility(View.VISIBLE);
            itemBinding.warnTipText.setText("当前时间已有课程，您可以选择其他时间");
        } else {
            itemBinding.actionButton.setText("取消");
            itemBinding.actionButton.setVisibility(View.VISIBLE);
            itemBinding.warnTipContainer.setVisibility(View.VISIBLE);
            itemBinding.warnTipText.setText("当前时间已有课程，您可以选择其他时间或取消原课程");
            itemBinding.actionButton.setOnClickListener(v -> {
                // The result is marked OK as soon as the button is tapped, before the cancel
                // dialog is confirmed.
                setResult(Activity.RESULT_OK);
                new ThemeChangeDialogs.CancelThemeDialog(this, getDialogManager(), conflictTheme, v1 -> {
                    DialogManager dialogManager = this.dialogManager;
                    getActivity();
                    // The progress dialog is dismissed only by onIntervalsChanged or by the
                    // selected-interval observer.
                    dialogManager.showProgress(this, "");
                    viewModel.cancelConflictTheme();
                }).show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        RoundCornerButton themeType = itemBinding.themeType;
        // Level 3 shows the bare title. Level 2 gets the "进阶" badge with one color set, and any
        // other level gets "基础".
        if (conflictTheme.getLevel() == 3) {
            themeType.setVisibility(View.GONE);
            itemBinding.themeName.setText(conflictTheme.getTitle());
        } else {
            boolean advanced = conflictTheme.getLevel() == 2;
            themeType.setVisibility(View.VISIBLE);
            themeType.setGradientColors(advanced ? 0xFFF77036 : 0xFFEEA331, advanced ? 0xFFFF9658 : 0xFFF2C364, 0x00000000);
            themeType.setShadow(DisplayUtils.dp2px(3), 0, 0, DisplayUtils.dp2px(2), advanced ? 0x33F09C5B : 0x33F0BF5B);
            String label = advanced ? "进阶" : "基础";
            themeType.setText(label);

            // The badge overlaps the start of the title, so a leading space as wide as the badge
            // is inserted: the label text width plus the horizontal padding, minus 3dp. Example:
            // label 24px, padding 8 + 8, dp2px(3) = 9 gives a 31px space.
            Paint p = new Paint();
            p.setTextSize(themeType.getTextSize());

            float labelWidth = p.measureText(label);
            float spaceWidth = labelWidth + themeType.getPaddingLeft() + themeType.getPaddingRight() - DisplayUtils.dp2px(3);

            SpanUtils spanUtils = new SpanUtils();
            spanUtils.appendSpace(Math.round(spaceWidth));
            spanUtils.append(conflictTheme.getTitle());
            itemBinding.themeName.setText(spanUtils.create());
        }
    }

    /**
     * 根据选中的时间判断展示的底栏
     */
    public final void bindConfirmButton(LectureInterval selectedInterval) {
        // The bar is hidden when a reserved slot exists and cannot change. It reads "确认修改" when
        // editing an existing reservation and "确定" when booking a new one.
        boolean showConfirmButton = originTheme.getSelectedInterval() == null
                || originTheme.getSelectedInterval().isCanChange();
        binding.submitBtnContainer.setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        binding.submitButton.setText(originTheme.getSelectedInterval() != null ? "确认修改" : "确定");

        // canOperate only sets the color and shadow. The click listener below is always installed
        // and repeats the checks itself.
        boolean canOperate = !LectureInterval.equals(originTheme.getSelectedInterval(), selectedInterval);
        // A conflict blocks submitting only in dialog style; full-screen mode lets the conflict
        // panel handle it.
        boolean hasConflict = dialogStyle
                && selectedInterval != null && selectedInterval.getConflictThemeInterval() != null;

        canOperate = canOperate && !hasConflict;

        RoundCornerButton submitButton = binding.submitButton;
        submitButton.setSolidColor(canOperate ? 0xFF3C7CFC : 0xFFC6CBD7);
        submitButton.setShadow(DisplayUtils.dp2px(6), 0f, 0f, DisplayUtils.dp2px(4), canOperate ? 0x333C7CFC : 0x00000000);
        // The checks run in order: a conflict shows a toast, an unchanged slot shows a toast,
        // otherwise the slot is submitted. A null selection submits nothing, and only the click is
        // tracked.
        submitButton.setOnClickListener(view -> {
            if (hasConflict) {
                ToastUtils.showShort("当前时间已有课程，请选择其他时间");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (selectedInterval != null && LectureInterval.equals(selectedInterval, originTheme.getSelectedInterval())) {
                ToastUtils.showShort("请选择要变更的场次");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (selectedInterval != null) {
                // On success the activity returns RESULT_OK and closes. A parent instance that
                // launched it with code 2022 then reloads its own summary.
                SubmitHelper.confirmAndSubmit(this, taskId, userConfirmed, originTheme, targetTheme, selectedInterval, theme -> {
                    setResult(Activity.RESULT_OK);
                    finish();
                });
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    /**
     * Dialog style gives a transparent status bar, the mask background and a rounded root pushed
     * down by 15% of the screen height. For example, a 2400px screen gives a 360px top margin.
     * Full-screen mode uses a white window and a white status bar.
     */
    public final void setupWindow() {
        if (dialogStyle) {
            WindowUtils.setTransparentStatusBar(getWindow());
            getWindow().setBackgroundDrawableResource(R.color.mask_bg);

            binding.getRoot().setBackgroundResource(R.drawable.jpb_xuanke_top_round_white_bg);
            binding.getRoot().setFitsSystemWindows(false);

            if (binding.getRoot().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams()).topMargin
                        = Math.round(DisplayUtils.getScreenHeight() * 0.15f);

                // Setting the layout params again after editing the margin is what makes the new
                // margin take effect.
                binding.getRoot().setLayoutParams(binding.getRoot().getLayoutParams());
            }

            binding.closeButton.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.GONE);
            binding.titleBar.setTopPadding(DisplayUtils.dp2px(16));
        } else {
            WindowUtils.setStatusBarDefault(getWindow());
            WindowUtils.setStatusBarColor(getWindow(), 0xFFFFFFFF);
            getWindow().setBackgroundDrawableResource(R.color.white_default);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // 2022 is the request code used when bindConflictLecture opens the nested screen.
        if (requestCode == 2022
                && resultCode == Activity.RESULT_OK) {

            ToastUtils.showShort("变更成功");
            // Passes the success on to this screen's own caller, then reloads the summary so the
            // day list and slot states reflect the change.
            setResult(Activity.RESULT_OK);
            dialogManager.showProgress(this, "");
            viewModel.loadSummary();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the current value again re-dispatches it to the active observers, so
        // onIntervalsChanged runs again. That recomputes the item width for the new screen width
        // and rebinds every list.
        viewModel.getIntervalsLive().setValue(viewModel.getIntervalsLive().getValue());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the originTheme check, so the window is styled even on the path that
        // finishes at once.
        setupWindow();

        if (originTheme == null) {
            ToastUtils.showShort(R.string.illegal_call);
            finish();
            return;
        }

        binding.backButton.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.closeButton.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The view model is keyed by the target theme's reservation id when there is one, while
        // selectDay and selectDayAndRefresh are given originTheme's id.
        XuankeDetail.Theme theme = targetTheme == null ? originTheme : targetTheme;

        // Dismissed by onIntervalsChanged or by the selected-interval observer.
        dialogManager.showProgress(this, "");
        ThemeLectureViewModel.Factory factory = new ThemeLectureViewModel.Factory(taskId, theme.getReservationThemeId());
        viewModel = new ViewModelProvider(this, factory).get(ThemeLectureViewModel.class);

        viewModel.getSummaryLive().observe(this, summary -> {
            // Starts from the start of today and keeps it if no listed day is on or after it.
            // Example: days [yesterday, tomorrow, day after] yield tomorrow.
            long dayTime = TimeFormatter.startOfDay(System.currentTimeMillis());
            for (ThemeSummary.DayTime item : summary.getDayTimes()) {
                // 找到第一个 大于或等于 当前日期的日期
                if (item.getIntervalDayTime() >= dayTime) {
                    dayTime = item.getIntervalDayTime();
                    break;
                }
            }

            dialogManager.showProgress(this, "");
            viewModel.selectDayAndRefresh(dayTime, originTheme.getReservationThemeId(), true);

            // Runs after the refresh request, rebuilding the day list with the chosen day
            // highlighted.
            bindSummary(summary, dayTime);
        });

        viewModel.getIntervalsLive().observe(this, this::onIntervalsChanged);

        // Each selection change updates both the conflict panel and the submit bar from the same
        // interval.
        viewModel.getIntervalLive().observe(this, selectedInterval -> {
            dialogManager.dismiss();

            // 根据selectedInterval，展示冲突课程弹窗
            showConflictLectures(selectedInterval);
            // 根据选中的时间判断展示的底栏
            bindConfirmButton(selectedInterval);
        });

        viewModel.getSelectedDayLive().observe(this, day -> {
            // Ignored until bindSummary has set a DayTimeAdapter.
            if (binding.dayTimeList.getAdapter() instanceof DayTimeAdapter) {
                ((DayTimeAdapter) binding.dayTimeList.getAdapter()).setSelectedDay(day);
            }
        });

        // Starts the chain: summary, then day selection, then intervals, then selection.
        viewModel.loadSummary();
    }

    /**
     * Every summary emission builds a new DayTimeAdapter, replacing the previous one.
     */
    public final void bindSummary(ThemeSummary summary, long showDayTime) {
        binding.title.setText(summary.getTitle());

        // 展示日期列表
        DayTimeAdapter dayTimeAdapter = new DayTimeAdapter(summary.getDayTimes(), showDayTime, day -> {
            viewModel.selectDay(day, originTheme.getReservationThemeId());
        });

        DayTimeAdapter.setupList(binding.dayTimeList);
        binding.dayTimeList.setAdapter(dayTimeAdapter);

        JpbXuankeYuyueThemeLectureSummaryBinding summaryBinding = binding.themeLectureSummary;

        LectureInterval selectedInterval = originTheme.getSelectedInterval();
        // Shows the current slot's time range and the lesson duration only when a slot is reserved
        // and the target is the same theme; otherwise only the duration is shown.
        if (selectedInterval != null
                && targetTheme != null
                && originTheme.getReservationThemeId() == targetTheme.getReservationThemeId()) {

            String timeText = TimeFormatter.formatRange(selectedInterval.getStartTime(), selectedInterval.getEndTime())
                    + "    "
                    + TimeFormatter.formatSpan(summary.getLessonDuration(), "h", "min");

            summaryBinding.lableName.setText("当前课程时间");
            summaryBinding.description.setVisibility(View.VISIBLE);
            summaryBinding.description.setText(timeText);
        } else {
            String timeText = "课程时长：" + TimeFormatter.formatSpan(summary.getLessonDuration(), "h", "min");

            summaryBinding.lableName.setText(timeText);
            summaryBinding.description.setVisibility(View.GONE);
        }

        WebView webView = summaryBinding.themeIntro;
        // The theme brief is placed inside a minimal HTML page that sets the viewport, small text
        // and images capped at full width.
        String web = "<html><header><meta http-equiv='Content-Type' content='text/html;charset=utf-8'>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0'><style>*{margin:0px; font-size: 12px; font-color:#B1B5B9; line-height=130%} body{margin:0px; background:#FFFFFF; word-wrap:break-all;} img{max-width:100%;}</style></header><body>" +
                summary.getThemeBrief() + "</body></html>";
        webView.loadDataWithBaseURL(null, web, "text/html", "utf-8", null);
        // Mirrors the same load call to the analytics SDK helper.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, web, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Backs one time-of-day list. An empty list shows a single placeholder row, and the adapter
     * remembers the last selected item so refreshSelection can restyle it.
     */
    public static class LectureIntervalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<LectureInterval> intervals = new ArrayList<>();
        // 原预约的场次
        public final LectureInterval reservedInterval;
        public final Consumer<LectureInterval> clickListener;

        /**
         * Set by updateItemWidth before each data swap and applied to every item in
         * onBindViewHolder.
         */
        public int itemWidth;
        /**
         * Updated only while binding, so it holds the last selected item that was actually bound.
         */
        public LectureInterval selectedInterval;

        public static void setItemResources(LectureIntervalAdapter adapter, Resources resources) {
            adapter.updateItemWidth(resources);
        }

        public static void setIntervals(LectureIntervalAdapter adapter, List<LectureInterval> intervals) {
            adapter.replaceIntervals(intervals);
        }

        public static int findSelectionPosition(LectureIntervalAdapter adapter, LectureInterval selectedInterval) {
            return adapter.refreshSelection(selectedInterval);
        }

        public static int getItemWidth(Resources resources) {
            return computeItemWidth(resources);
        }

        /**
         * Tries counts from 4 upward and returns the first width that falls within the min and max
         * dimens. The width shrinks as the count grows, so the widest fit wins. Example: screen
         * 1080, inset 30, space 20, min 150, max 220. Count 4 gives 970/4.3 ≈ 225.6, above max;
         * count 5 gives 950/5.3 ≈ 179.2, so the result is 179.
         */
        public static int computeItemWidth(Resources resources) {
            // 从每行4个起，找到宽度落在最小和最大宽度之间的个数
            int inset = resources.getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_inset_left);
            int space = resources.getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_space);
            int widthMax = resources.getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_width_max);
            int widthMin = resources.getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_width_min);

            // 屏幕宽度去掉inset和间距后，除以N+0.3得到一个item的宽度
            int usefulWidth = DisplayUtils.getScreenWidth() - inset;
            for (int i = 4; i < 100; i++) {
                // If no count up to 99 fits, the default dimen is used.
                float result = (usefulWidth - i * space) / (i + 0.3f);
                if (result >= widthMin && result <= widthMax) {
                    return Math.round(result);
                }
            }

            // 使用默认宽度
            return resources.getDimensionPixelSize(R.dimen.jpb_xuanke_theme_interval_item_width_default);
        }

        public LectureIntervalAdapter(LectureInterval reservationLectureInterval, Consumer<LectureInterval> clickListener) {
            this.reservedInterval = reservationLectureInterval;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends only on whether the list is empty, not on the position.
            return CollectionUtils.isEmpty(intervals) ? 1997 : 1998;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1997) {
                // 空状态
                TextView textView = new TextView(parent.getContext());
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            return new LectureIntervalHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LectureIntervalHolder) {
                // Every item is forced to itemWidth. The params are only set again when the width
                // differs, which avoids extra layout requests.
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                if (layoutParams.width != itemWidth) {
                    layoutParams.width = itemWidth;
                    holder.itemView.setLayoutParams(layoutParams);
                }

                LectureInterval interval = intervals.get(position);
                // Off-screen items are never bound, so a selected item scrolled out of view is not
                // recorded until it binds.
                if (interval.isSelected()) {
                    selectedInterval = interval;
                }

                // The tag lets showConflictLectures find this view with findViewWithTag.
                holder.itemView.setTag(interval);

                LectureIntervalHolder.bindItem((LectureIntervalHolder) holder, interval,
                        LectureInterval.equals(this.reservedInterval, interval));

                // 每个View的点击的处理
                holder.itemView.setOnClickListener(v -> {
                    // Delegates to the activity's listener, which decides whether the click
                    // becomes a selection.
                    clickListener.accept(interval);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                TextView textView = (TextView) holder.itemView;
                textView.setText("暂无可预约时间");
                textView.setTextSize(12);
                textView.setTextColor(0xFFB1B5B9);

                ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtils.dp2px(13);

                textView.setLayoutParams(layoutParams);
                // The placeholder carries no tag, so a findViewWithTag lookup can never match it.
                textView.setTag(null);
            }
        }

        @Override
        public int getItemCount() {
            // An empty list still reports one item, the placeholder.
            return CollectionUtils.isEmpty(intervals) ? 1 : intervals.size();
        }

        public final void updateItemWidth(Resources resources) {
            itemWidth = computeItemWidth(resources);
        }

        /**
         * 刷新原选中项和新选中项，返回新选中项的位置
         */
        public final int refreshSelection(@Nullable LectureInterval selectedInterval) {
            // 取消选中view刷新
            if (this.selectedInterval != null) {
                // Restyles the previously selected item first. indexOf matches by equals, so the
                // same object is not required.
                int index = intervals.indexOf(this.selectedInterval);
                if (index >= 0) {
                    notifyItemChanged(index);
                }
            }

            if (selectedInterval == null) {
                // A null selection still refreshes the old item, then returns -1.
                return -1;
            }

            // 选择view刷新
            int index = intervals.indexOf(selectedInterval);
            if (index >= 0) {
                notifyItemChanged(index);
            }

            return index;
        }

        @SuppressLint("NotifyDataSetChanged")
        public final void replaceIntervals(List<LectureInterval> intervals) {
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // affect it.
            this.intervals.clear();
            this.intervals.addAll(intervals);
            notifyDataSetChanged();
        }
    }

    /**
     * Styles one slot button and its corner flag. The states are checked in order: reserved, then
     * full or past, then selectable.
     */
    public static class LectureIntervalHolder extends BindingViewHolder<JpbXuankeYuyueIntervalLectureItemBinding> {

        public static void bindItem(LectureIntervalHolder holder, LectureInterval interval, boolean reserved) {
            holder.bindItemView(interval, reserved);
        }

        public LectureIntervalHolder(@NonNull ViewGroup parent) {
            super(parent, JpbXuankeYuyueIntervalLectureItemBinding.class);
        }

        public final void bindItemView(LectureInterval interval,
                                  boolean reserved) {
            ShadowButton timeButton = binding.timeButton;
            RoundCornerButton flagButton = binding.flagButton;

            // The slot shows only its start time; the end time does not appear on the item.
            timeButton.setText(TimeFormatter.formatDateTime(interval.getStartTime()));

            // The reserved styling takes precedence over full, past and selected, and it hides the
            // flag.
            if (reserved) {
                flagButton.setVisibility(View.GONE);

                // 原预约场次：白色底色+蓝色文字
                timeButton.setSolidColor(0xFFFFFFFF);
                timeButton.setStrokeWidth(DisplayUtils.dp2px(1));
                timeButton.setStrokeColor(0xFFE8E8E8);
                timeButton.setShadow(DisplayUtils.dp2px(15), 0, 0, DisplayUtils.dp2px(4), 0xCCE9E7F1);
                timeButton.setTextColor(0xFF3C7CFC);
                return;
            }

            // Full or past slots get the disabled styling, but the "满员" flag shows only when
            // remainingCount is 0. Example: a past slot with 3 seats left is greyed out with no
            // flag.
            if (interval.getRemainingCount() == 0 || interval.getStartTime() < System.currentTimeMillis()) {
                // 场次已满或已过期
                flagButton.setVisibility(interval.getRemainingCount() == 0 ? View.VISIBLE : View.GONE);
                flagButton.setGradientColors(0xFFF77036, 0xFFFF9658, 0x00000000);
                flagButton.setShadow(DisplayUtils.dp2px(3), 0f, 0f, DisplayUtils.dp2px(2), 0x33F09C5B);
                flagButton.setStrokeWidth(0);
                flagButton.setTextColor(0xFFFFFFFF);
                flagButton.setText("满员");

                timeButton.setSolidColor(0xFFEEF1F6);
                timeButton.setStrokeWidth(0);
                timeButton.setShadow(0, 0, 0, 0, 0);
                timeButton.setTextColor(0xFFC3CADF);
                return;
            }

            // 可选场次
            timeButton.setSolidColor(interval.isSelected() ? 0xFF3C7CFC : 0xFFFFFFFF);
            timeButton.setStrokeWidth(interval.isSelected() ? 0 : DisplayUtils.dp2px(1));
            timeButton.setStrokeColor(interval.isSelected() ? 0 : 0xFFE8E8E8);
            timeButton.setTextColor(interval.isSelected() ? 0xFFFFFFFF : 0xFF3C464F);

            int shadowColor = interval.isSelected() ? 0x4D3C7CFC : 0xCCE9E7F1;
            timeButton.setShadow(DisplayUtils.dp2px(15), 0, 0, DisplayUtils.dp2px(4), shadowColor);

            // A conflict flag takes precedence over the remaining-seat flag.
            if (interval.getConflictThemeInterval() != null) {
                flagButton.setSolidColor(0xFFFFFFFF);
                flagButton.setShadow(DisplayUtils.dp2px(3), 0f, 0f, DisplayUtils.dp2px(2), 0x1F3C7CFC);
                flagButton.setStrokeColor(0xFF3C7CFC);
                flagButton.setStrokeWidth(DisplayUtils.dp2px(1));
                flagButton.setVisibility(View.VISIBLE);
                flagButton.setTextColor(0xFF3C7CFC);
                flagButton.setText("有课");
            } else if (interval.isNeedShowRemaining()) {
                flagButton.setGradientColors(0xFFEEA331, 0xFFF2C364, 0x00000000);
                flagButton.setStrokeWidth(0x00000000);
                flagButton.setShadow(DisplayUtils.dp2px(3), 0f, 0f, DisplayUtils.dp2px(2), 0x33F0BF5B);
                flagButton.setVisibility(View.VISIBLE);
                // Shows the remaining seat count, such as "剩3" for 3 seats.
                flagButton.setText(String.format("剩%s", interval.getRemainingCount()));
                flagButton.setTextColor(0xFFFFFFFF);
            } else {
                flagButton.setVisibility(View.GONE);
            }
        }
    }
}
