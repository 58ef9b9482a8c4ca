/*
 * Runs the weekly interview enrollment screen for the course in keCourse: a tag picker, a
 * seven-column date picker, a list of daily interviews and a Q&A block. Data moves through
 * MsfdEnrollViewModel LiveData. A week home fills the tags, free count, dates and Q&A. A tag pick
 * writes tagData, whose observer reloads the home for that tag. A date pick loads that day's
 * interview group. An enroll tap opens a confirm dialog whose choice calls enroll, and the result
 * leads to a success dialog, a buy-remark offer or a message. setupSelectors runs before
 * observeViewModel because a home load can open the tag picker.
 */
package com.vallenix.android.module.msfd.enroll;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.msfd.R;
import com.vallenix.android.module.msfd.enroll.data.DailyInterviewGroupSummary;
import com.vallenix.android.module.msfd.enroll.data.InterviewTag;
import com.vallenix.android.module.msfd.enroll.data.UserDailyInterviewGroup;
import com.vallenix.android.module.msfd.enroll.data.WeeklyInterviewHome;
import com.vallenix.android.module.msfd.home.UserDailyInterview;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.selectable.SelectableGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DateSelectAdapter;
import unnamed.DisplayUtils;
import unnamed.EventLogger;

import unnamed.MsfdEnrollViewModel;
import unnamed.RemarkDialogHelper;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.TagSelectAdapter;
import unnamed.TimeRangeFormatter;
import unnamed.ToastUtils;

public class MsfdEnrollActivity extends BaseActivity {
    /**
     * The course key is read from the route request, also under the name tiCourse. It goes into
     * every view model call, and an empty value closes the screen.
     */
    @RequestParam(alternate = "tiCourse")
    private String keCourse;


    @BindView
    TextView tagView;

    @BindView
    TextView leftCountView;

    @BindView
    ViewGroup tagSelectContainer;

    @BindView
    SelectableGroup<InterviewTag> tagSelectGroup;

    @BindView
    View tagSelectMaskView;

    @BindView
    SelectableGroup<DailyInterviewGroupSummary> dateSelectGroup;

    @BindView
    NestedScrollView dailyInterviewScrollView;

    @BindView
    LinearLayout dailyInterviewContainer;

    @BindView
    ViewGroup dailyInterviewEmptyContainer;

    @BindView
    ViewGroup qaContainer;

    private MsfdEnrollViewModel viewModel;
    /**
     * Lets the tag picker pop open after the first home load only, not on the reloads that tag
     * changes trigger.
     */
    private boolean initialTagsShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.msfd_enroll_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any view model work, so no request is made with an empty course.
        if (StringUtils.isEmpty(keCourse)) {
            ToastUtils.show("没有指定课程");
            finish();
            return;
        }

        setupSelectors();

        observeViewModel();

    }

    @Override
    public void onBackPressed() {
        // Back closes an open tag picker first instead of leaving the screen.
        if (tagSelectContainer.getVisibility() == View.VISIBLE) {
            tagSelectContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void setupSelectors() {
        // 标签选择器
        tagView.setOnClickListener(v -> onTagViewClicked(v));
        SelectableGroup.Config params = new SelectableGroup.Config.Builder().columnCount(3)
                .horizontalSpacing(DisplayUtils.dp2px(15.0F))
                .verticalSpacing(DisplayUtils.dp2px(15.0F))
                .multiSelectable(false)
                .deselectable(false)
                .build();
        tagSelectGroup.setup(new TagSelectAdapter(R.layout.msfd_enroll_tag_item),
                (tag, selectedList) -> onTagSelected(tag, selectedList),
                params);

        tagSelectMaskView.setOnClickListener(v -> onTagMaskClicked(v));

        // 日期选择器
        params = new SelectableGroup.Config.Builder().columnCount(7)
                .horizontalSpacing(DisplayUtils.dp2px(10.0F))
                .multiSelectable(false)
                .deselectable(false)
                .build();
        dateSelectGroup.setup(new DateSelectAdapter(R.layout.msfd_enroll_date_item),
                (summary, selectedList) -> onDateSelected(summary, selectedList),
                params);
    }

    private void onTagViewClicked(View v) {
        // The picker is not reopened while it already shows, so a second tap does not rebuild its
        // items.
        if (tagSelectContainer.getVisibility() != View.VISIBLE) {
            showTagSelector();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onTagSelected(InterviewTag item, List<InterviewTag> selectedList) {
        // tagData is written only for a different tag id, which avoids reloading the week for the
        // same tag; the picker closes either way. This reads the current tag's id, so it expects
        // tagData to already hold a value.
        if (item.getTagId() != viewModel.getTagData().getValue().getTagId()) {
            viewModel.getTagData().setValue(item);
        }
        tagSelectContainer.setVisibility(View.GONE);
    }

    private void onTagMaskClicked(View v) {
        tagSelectContainer.setVisibility(View.GONE);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDateSelected(DailyInterviewGroupSummary summary, List<DailyInterviewGroupSummary> selectedList) {
        // The weekly id comes from the loaded home, so a date tap before any home arrives does
        // nothing.
        WeeklyInterviewHome home = viewModel.getHomeData().getValue();
        if (home != null) {
            viewModel.loadDailyInterviewGroup(keCourse, home.getUserWeeklyInterviewDetail().getId(), summary.getStartTime());
        }
    }

    private void observeViewModel() {
        // A new view model is made on each onCreate, so data is fetched again whenever the
        // activity is recreated.
        viewModel = new MsfdEnrollViewModel();

        viewModel.getTagData().observe(this, tag -> onTagLoaded(tag));
        viewModel.getHomeData().observe(this, home -> onHomeLoaded(home));
        viewModel.getDailyGroupData().observe(this, group -> onGroupLoaded(group));
        viewModel.getEnrollResultData().observe(this, result -> onEnrollResult(result));

        // -1 is sent as the tag id for the first load; later loads pass a picked tag's id from
        // onTagLoaded.
        viewModel.loadWeeklyHome(keCourse, -1);
    }

    private void onTagLoaded(InterviewTag tag) {
        if (tag == null) {
            ToastUtils.show("加载失败");
            finish();
            return;
        }

        // Each tag change reloads the whole week home, which re-renders the tags, dates and Q&A.
        viewModel.loadWeeklyHome(keCourse, tag.getTagId());
    }

    private void onHomeLoaded(WeeklyInterviewHome home) {
        if (home == null) {
            ToastUtils.show("加载失败");
            finish();
            return;
        }

        renderHome(home);
        // Only the first home load opens the picker; homes reloaded after a tag pick are just
        // re-rendered.
        if (!initialTagsShown) {
            initialTagsShown = true;
            showTagSelector();
        }
    }

    private void onGroupLoaded(UserDailyInterviewGroup group) {
        renderDailyInterviews(group);
    }

    private void onEnrollResult(MsfdEnrollViewModel.EnrollResult result) {
        handleEnrollResult(result);
    }

    /**
     * 页头标签、日期和下方Q&A
     */
    private void renderHome(WeeklyInterviewHome home) {
        if (home == null) {
            return;
        }

        // 标签
        if (!CollectionUtils.isEmpty(home.getInterviewTags())) {
            // The header shows the name of the tag whose id matches chosenTagId; if none matches,
            // the previous text stays.
            for (InterviewTag tag : home.getInterviewTags()) {
                if (tag.getTagId() == home.getChosenTagId()) {
                    tagView.setText(tag.getTagName());
                    break;
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the header's space.
            tagView.setVisibility(View.INVISIBLE);
        }

        // 剩余免费报名次数
        renderLeftCount(home.getLeftFreeCount());

        //日期选择
        List<DailyInterviewGroupSummary> summaryList = home.getUserWeeklyInterviewDetail().getDailyInterviewGroupSummaries();
        // An empty summary list leaves the previous dates in the picker.
        if (!CollectionUtils.isEmpty(summaryList)) {
            dateSelectGroup.setItems(summaryList);
        }

        // Q&A
        renderQa(home.getText());
    }

    /**
     * Colors the number and the space before it. For leftCount 3 the text '可免费报名 3 次' has length
     * 9, so the span runs from 5 to 7 and covers ' 3'. For 12 it runs from 5 to 8 and covers '
     * 12'. Both bounds depend on this exact format.
     */
    private void renderLeftCount(int leftCount) {
        // 剩余免费报名次数
        String countFormat = String.format("可免费报名 %s 次", leftCount);
        SpannableStringBuilder countSp = new SpannableStringBuilder(countFormat);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF5F53"));
        countSp.setSpan(span, 5, countFormat.length() - 2, 33);
        leftCountView.setText(countSp);
    }

    /**
     * 每日面试列表
     */
    private void renderDailyInterviews(UserDailyInterviewGroup group) {
        if (group == null || CollectionUtils.isEmpty(group.getDailyInterviews())) {
            dailyInterviewScrollView.setVisibility(View.GONE);
            dailyInterviewEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            dailyInterviewScrollView.setVisibility(View.VISIBLE);
            dailyInterviewEmptyContainer.setVisibility(View.GONE);

            // Each call rebuilds the whole list. handleEnrollResult relies on this when it posts
            // an edited group back to the LiveData.
            dailyInterviewContainer.removeAllViews();
            for (UserDailyInterview interview : group.getDailyInterviews()) {
                EnrollInterviewItemView itemView = new EnrollInterviewItemView(getActivity());
                itemView.bindInterview(interview, interview1 -> requestEnroll(interview1));

                dailyInterviewContainer.addView(itemView);
            }
        }
    }

    private void requestEnroll(UserDailyInterview interview) {
        // The dialog text and its free and remark flags need both the tag and the home; if either
        // is missing, the tap is ignored.
        InterviewTag tag = viewModel.getTagData().getValue();
        WeeklyInterviewHome home = viewModel.getHomeData().getValue();
        if (tag == null || home == null) {
            return;
        }
        // isFree is true while at least one free enrollment is left.
        showEnrollConfirm(home.isRemarkSwitchOn(), home.getLeftFreeCount() > 0, home.getRemarkCount(), tag, interview);
    }

    /**
     * 底部Q&A
     */
    private void renderQa(List<String> texts) {
        // texts is iterated directly, so the home must carry a non-null Q&A list.
        qaContainer.removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            MsfdEnrollQAItemView itemView = new MsfdEnrollQAItemView(getActivity());
            // Items are numbered from 1.
            itemView.setContent(i + 1, text);

            qaContainer.addView(itemView);
        }

        // 测量高度，设置列表最小高度
        dailyInterviewScrollView.post(() -> adjustDailyContainerHeight());
    }

    private void adjustDailyContainerHeight() {
        // For example, a 1600px scroll view and a 400px Q&A block give the list a 1200px minimum.
        // A short list then still pushes the Q&A down to the bottom edge of the visible area.
        dailyInterviewContainer.setMinimumHeight(dailyInterviewScrollView.getHeight() - qaContainer.getHeight());
    }

    private void showTagSelector() {
        WeeklyInterviewHome home = viewModel.getHomeData().getValue();
        if (home == null || CollectionUtils.isEmpty(home.getInterviewTags())) {
            return;
        }

        // Only enabled tags are offered in the grid; a disabled tag can still supply the header
        // name in renderHome.
        List<InterviewTag> enableTags = new ArrayList<>();
        for (InterviewTag tag : home.getInterviewTags()) {
            if (tag.isEnable()) {
                enableTags.add(tag);
            }
        }
        tagSelectGroup.setItems(enableTags);
        tagSelectContainer.setVisibility(View.VISIBLE);
    }

    private void showEnrollConfirm(boolean isRemarkSwitchOn,
                                    boolean isFree,
                                    int remarkCount,
                                    InterviewTag tag,
                                    UserDailyInterview interview) {
        if (tag == null || interview == null) {
            return;
        }
        String content = String.format("您已经选择【%s】的面试辅导\n课程时间：%s",
                tag.getTagName(),
                TimeRangeFormatter.format(interview.getStartTime(), interview.getEndTime()));

        // With the remark switch on, RemarkDialogHelper offers two choices: positive enrolls with
        // type 1 and negative with type 3. Otherwise the dialog offers only the type 1 free
        // enrollment.
        if (isRemarkSwitchOn) {
            RemarkDialogHelper.show(this,
                    dialogManager,
                    content,
                    isFree,
                    remarkCount,
                    new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            viewModel.enroll(keCourse, interview.getId(), 1);
                            EventLogger.logEvent(20017081L);
                        }

                        @Override
                        public void onNegativeClick() {
                            viewModel.enroll(keCourse, interview.getId(), 3);
                            EventLogger.logEvent(20017082L);
                        }
                    });
        } else {
            new AlertDialog.Builder(getActivity())
                    .title("选择报名方式")
                    .message(content)
                    .negativeText(null)
                    .positiveText("确定免费报名")
                    .negativeTextColor(Color.parseColor("#FF8700"))
                    .positiveTextColor(Color.parseColor("#FF8700"))
                    .dialogManager(getDialogManager())
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            viewModel.enroll(keCourse, interview.getId(), 1);
                            EventLogger.logEvent(20017081L);
                        }
                    })
                    .build()
                    .show();
        }

    }

    private void handleEnrollResult(MsfdEnrollViewModel.EnrollResult result) {
        BaseRsp rsp = result.getRsp();
        if (rsp != null) {
            // Success needs code 1 and data TRUE. The list and the free count are updated locally
            // only when the user confirms the success dialog, not when it appears.
            if (rsp.getCode() == 1 && rsp.getData() != null && rsp.getData() == Boolean.TRUE) {
                new AlertDialog.Builder(getActivity())
                        .message("报名成功")
                        .negativeText(null)
                        .positiveText("确定")
                        .positiveTextColor(Color.parseColor("#FF8700"))
                        .dialogManager(getDialogManager())
                        .listener(new AlertDialog.Listener() {
                            @Override
                            public void onPositiveClick() {
                                // 更新当前列表
                                UserDailyInterviewGroup group = viewModel.getDailyGroupData().getValue();
                                // Marks the enrolled interview by id and lowers its seat count by
                                // one locally instead of reloading it. Posting the group back to
                                // the LiveData makes renderDailyInterviews redraw the rows.
                                for (UserDailyInterview interview : group.getDailyInterviews()) {
                                    if (interview.getId() == result.getDailyInterviewId()) {
                                        interview.setHasEnrolled(true);
                                        interview.setLeftEnrollCount(interview.getLeftEnrollCount() - 1);
                                        break;
                                    }
                                }
                                viewModel.getDailyGroupData().setValue(group);

                                // Only type 1 uses a free enrollment, so only then is the free
                                // count lowered, with a floor of 0: 2 becomes 1, and 0 stays 0.
                                if (result.getType() == 1) {
                                    // 更新次数
                                    WeeklyInterviewHome home = viewModel.getHomeData().getValue();
                                    home.setLeftFreeCount(Math.max(0, home.getLeftFreeCount() - 1));
                                    renderLeftCount(home.getLeftFreeCount());
                                }

                            }
                        })
                        .build()
                        .show();

                // RESULT_OK is set at once on success, whether or not the dialog is confirmed.
                setResult(RESULT_OK);

            } else if (rsp.getCode() == -10) {
                // 购买点评
                showBuyRemarkDialog(viewModel.getHomeData().getValue());
            } else {
                // Any other code shows the server message; code -10 above leads to the buy-remark
                // offer instead.
                ToastUtils.show(rsp.getMsg());
            }
        } else {
            // A null response is shown as a generic enrollment failure.
            ToastUtils.show("报名失败");
        }
    }

    /**
     * Logs 20017083 when shown and 20017084 when the user goes to buy. The buy route passes the
     * home's memberType to /member/pay.
     */
    private void showBuyRemarkDialog(WeeklyInterviewHome home) {
        new AlertDialog.Builder(getActivity())
                .title("报名失败")
                .message(String.format("您的面试点评次数不足%s次，如需报名请先购买点评次数才可使用", home.getRemarkCount()))
                .negativeText("暂不购买")
                .positiveText("购买点评")
                .negativeTextColor(Color.parseColor("#FF8700"))
                .positiveTextColor(Color.parseColor("#FF8700"))
                .dialogManager(getDialogManager())
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        RouteRequest bayRemark = new RouteRequest.Builder()
                                .path("/member/pay")
                                .param("memberType", home.getMemberType())
                                .build();
                        Router.getInstance().route(MsfdEnrollActivity.this.getActivity(), bayRemark);

                        EventLogger.logEvent(20017084L);
                    }
                })
                .build()
                .show();

        EventLogger.logEvent(20017083L);
    }

}
