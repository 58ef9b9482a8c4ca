/*
 * Shows the header card for one task. bindData chooses the images and text-shadow colour from
 * TaskHeadConfig by task type, fills the title and a subtitle of counts, and shows or hides the
 * sub-header and tip rows. Its click handlers open a teacher-selection dialog or a
 * time-description dialog. Each dialog is kept in a field and rebuilt only when the values it was
 * built from change. update only forwards to bindData, and the views it uses are bound in the
 * three-argument constructor.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.header.fudaoke.descrip.FudaokeTimeDesDialog;
import com.vallenix.android.module.jingpinban.tasks.header.fudaoke.selectteacher.SelectTeacherDialog;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ActivityUtils;
import unnamed.DisplayUtils;
import unnamed.EventLogger;

public class OfflineTasksHeaderView extends LinearLayout {

    @BindView
    public ImageView bg;
    @BindView
    public ImageView icon;
    @BindView
    public ImageView right;
    @BindView
    public View item;
    @BindView
    public TextView title;
    @BindView
    public TextView subtitle;
    @BindView
    public View subHeader;
    @BindView
    public TextView totalTime;
    @BindView
    public TextView goLecture;
    @BindView
    public TextView tip;
    /**
     * Cached dialogs. The three fields below record the course id and text each was built with, so
     * a repeated tap with the same values reuses the dialog.
     */
    public SelectTeacherDialog selectTeacherDialog;
    public FudaokeTimeDesDialog fudaokeTimeDialog;
    private long selectTeacherCourseId;
    private long fudaokeTimeCourseId;
    private String fudaokeTimeDescription;

    public OfflineTasksHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Can be called again to rebind. Each call replaces the goLecture click listener and, when
     * their rows are shown, the totalTime and tip listeners.
     */
    public void update(long courseSetId, int taskType, TaskStatistics.StatisticsData taskData) {
        bindData(courseSetId, taskType, taskData);
    }

    /**
     * Per-type visuals. The last constructor argument is an ARGB colour, not a resource id, and
     * bindData uses it as the text-shadow colour.
     */
    public enum TaskHeadConfig {
        Exercise(5, R.drawable.jpb_offline_detail_card_bg_exercise, R.drawable.jpb_offline_task_small_icon_exercise, R.drawable.jpb_offline_detail_header_right_exercise, R.drawable.jpb_offline_detail_header_bg_exercise, 0xFFFF6900),
        Material(7, R.drawable.jpb_offline_detail_card_bg_material, R.drawable.jpb_offline_task_small_icon_material, R.drawable.jpb_offline_detail_header_right_material, R.drawable.jpb_offline_detail_header_bg_material, 0xFFFF4100),
        PrimeEvaluation(10, R.drawable.jpb_offline_detail_card_bg_test, R.drawable.jpb_offline_task_icon_test, R.drawable.jpb_offline_detail_header_right_test, R.drawable.jpb_offline_detail_header_bg_test, 0xFFB42DFF),
        WeekReport(11, R.drawable.jpb_offline_detail_card_bg_prime_report, R.drawable.jpb_offline_task_icon_prime_report, R.drawable.jpb_offline_detail_header_right_prime_report, R.drawable.jpb_offline_detail_header_bg_prime_report, 0xFF991FFD),
        JiLei(102, R.drawable.jpb_offline_detail_card_bg_jilei, R.drawable.jpb_offline_task_icon_jilei, R.drawable.jpb_offline_detail_header_right_jilei, R.drawable.jpb_offline_detail_header_bg_jilei, 0xFF00A377),
        MiniLecture(6, R.drawable.jpb_offline_detail_card_bg_mini_lecture, R.drawable.jpb_offline_task_small_icon_mini_lecture, R.drawable.jpb_offline_detail_header_right_mini_lecture, R.drawable.jpb_offline_detail_header_bg_mini_lecturei, 0xFFFF6900),
        KeypointRecite(19, R.drawable.jpb_offline_detail_card_bg_keypoint_recite, R.drawable.jpb_offline_task_small_icon_keypoint_recite, R.drawable.jpb_offline_detail_header_right_keypoint_recite, R.drawable.jpb_offline_detail_header_bg_keypoint_recite, 0xFF224AFF),
        InterviewPractice(104, R.drawable.jpb_offline_detail_card_bg_interview_practice, R.drawable.jpb_offline_task_icon_interview_practice, R.drawable.jpb_offline_detail_header_right_interview_practice, R.drawable.jpb_offline_detail_header_bg_interview_practice, 0xFF00A377),
        Custom(199, R.drawable.jpb_offline_detail_card_bg_custom, R.drawable.jpb_offline_task_icon_custom, R.drawable.jpb_offline_detail_header_right_custom, R.drawable.jpb_offline_detail_header_bg_custom, 0xFFEF0053)
        ;
        public final int taskType;
        public final int cardBgRes;
        public final int iconRes;
        public final int rightIconRes;
        public final int bgRes;
        public final int textShadowRes;
        TaskHeadConfig(int taskType, int cardBgRes, int iconRes,int rightIconRes, int bgRes, int textShadowRes) {
            this.taskType = taskType;
            this.cardBgRes = cardBgRes;
            this.iconRes = iconRes;
            this.rightIconRes = rightIconRes;
            this.bgRes = bgRes;
            this.textShadowRes = textShadowRes;
        }

        /**
         * Linear search over the constants. The listed task types are all distinct, so the first
         * match is the only one. Any type not listed, such as 9 or 21, which bindData handles
         * specially, falls back to Exercise.
         */
        public static TaskHeadConfig of(int taskType) {
            for (TaskHeadConfig c : TaskHeadConfig.values()) {
                if (c.taskType == taskType) {
                    return c;
                }
            }
            return Exercise;
        }
    }

    /**
     * Binds taskData to the card; courseId is captured by the click handlers that open the
     * dialogs.
     */
    public void bindData(long courseId, int taskType, TaskStatistics.StatisticsData taskData) {
        TaskHeadConfig config = TaskHeadConfig.of(taskType);
        icon.setImageResource(config.iconRes);
        right.setImageResource(config.rightIconRes);
        item.setBackgroundResource(config.bgRes);
        // Example: 10 tasks with 3 finished reads 共 10 个   已完成 3 个, with both numbers bold and
        // white. With 0 finished, or for task type 21, only the total part is shown.
        SpanUtils subTitleDetailSpan = new SpanUtils().append("共 ")
                    .setTypeface(Typeface.DEFAULT).append(String.valueOf(taskData.getTotalCount()))
                    .setTypeface(Typeface.DEFAULT_BOLD).setForegroundColor(getResources().getColor(R.color.fb_white))
                    .append(" 个").setTypeface(Typeface.DEFAULT);
            if (taskData.getFinishCount()!=0 && taskType!= 21){
                    subTitleDetailSpan
                    .append("   已完成 ").setTypeface(Typeface.DEFAULT).append(String.valueOf(taskData.getFinishCount()))
                    .setTypeface(Typeface.DEFAULT_BOLD).setForegroundColor(getResources().getColor(R.color.fb_white))
                    .append(" 个").setTypeface(Typeface.DEFAULT);
            }

        title.setText(taskData.getName());
        subtitle.setText(subTitleDetailSpan.create());
        // Shadow radius is 3dp for the title and 5dp for the subtitle, both offset 2 pixels down,
        // in the config's colour.
        title.setShadowLayer(DisplayUtils.dp2px(3), 0, 2, config.textShadowRes);
        subtitle.setShadowLayer(DisplayUtils.dp2px(5), 0, 2, config.textShadowRes);
        bg.setImageResource(config.cardBgRes);
        // Only task type 9 shows the sub-header. Its text is the volume explanation followed by an
        // inline image, and tapping it opens the time dialog with that same text.
        if(taskType == 9){
            subHeader.setVisibility(VISIBLE);
            SpanUtils span = new SpanUtils();
            span.append(taskData.getServiceVolumeExplanation())
                    .appendImage(R.drawable.jpb_fudao_go_tip, 2);
            totalTime.setText(span.create());
            totalTime.setOnClickListener(v -> {
                showTimeDescription(courseId, taskData.getServiceVolumeExplanation());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            subHeader.setVisibility(GONE);
        }
        // The tip row is shown only for a non-empty service hint. Tapping it opens the time dialog
        // with the volume explanation, as the sub-header does.
        if (!TextUtils.isEmpty(taskData.getServiceHint())) {
            tip.setVisibility(VISIBLE);
            tip.setText(taskData.getServiceHint());
            tip.setOnClickListener(v -> {
                showTimeDescription(courseId, taskData.getServiceVolumeExplanation());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            tip.setVisibility(GONE);
        }
        // The teacher dialog needs an FbActivity for its dialog manager; from any other host the
        // tap is only recorded for analytics.
        goLecture.setOnClickListener(v -> {
            Activity activity = ActivityUtils.getActivity(OfflineTasksHeaderView.this);
            if (!(activity instanceof FbActivity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The dialog is created on the first tap and reused afterwards while the courseId
            // stays the same.
            if(selectTeacherDialog==null || selectTeacherCourseId != courseId){
                FbActivity context = (FbActivity) activity;
                selectTeacherDialog = new SelectTeacherDialog(context, context.getDialogManager(), courseId);
                selectTeacherCourseId = courseId;
            }
            selectTeacherDialog.show();
            // Logged on each tap that shows the dialog, whether it was rebuilt or reused.
            EventLogger.logEvent(60010101L, "order-position", "页面中");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
    /**
     * Shows the time-description dialog; does nothing when the host is not an FbActivity.
     */
    public final void showTimeDescription(long courseId,String timeDescription){
        Activity activity = ActivityUtils.getActivity(this);
        if(!(activity instanceof  FbActivity)){
            return;
        }
        // Created once per courseId and text. Later calls with the same values show the existing
        // dialog.
        if(fudaokeTimeDialog==null || fudaokeTimeCourseId != courseId
                || !TextUtils.equals(fudaokeTimeDescription, timeDescription)){
            // TextUtils.equals counts two null texts as equal, so a null explanation does not
            // force a rebuild on every tap.
            fudaokeTimeDialog = new FudaokeTimeDesDialog((FbActivity) activity,courseId,timeDescription);
            fudaokeTimeCourseId = courseId;
            fudaokeTimeDescription = timeDescription;
        }
        fudaokeTimeDialog.show();
    }

    public OfflineTasksHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the header layout into this view and binds the ten fields; every other method
     * assumes this has run.
     */
    public OfflineTasksHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.jpb_offline_detail_list_header_view, this);
        ButterKnife.bind(this);
    }
}
