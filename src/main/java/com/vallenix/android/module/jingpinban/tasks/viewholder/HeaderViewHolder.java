/*
 * Fills the header row of a task detail list. It picks a style entry for the task type, sets that
 * entry's three drawables, writes the name and a count line with styled spans, and paints a
 * left-to-right gradient with rounded top corners behind it. The view holder inflates the header
 * layout and hands its item view to a static binder, so the same binding works on any view built
 * from that layout's ids. Only task type 9 also shows a sub-header with the formatted study time.
 */
package com.vallenix.android.module.jingpinban.tasks.viewholder;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;

import unnamed.DisplayUtils;
import unnamed.TimeFormatter;
import unnamed.ViewHelper;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself, while
        // passing the parent still lets the layout's root params resolve against it.
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.jpb_detail_list_header_view, parent, false));
    }

    public void bind(int taskType, TaskStatistics.StatisticsData data) {
        bindToView(taskType, data, itemView);
    }

    /**
     * Static and package-visible so code holding a plain View with the same ids can reuse this
     * binding without a view holder. Every lookup goes through one ViewHelper, whose setters
     * chain.
     */
    static void bindToView(int taskType, TaskStatistics.StatisticsData data, View itemView) {
        ViewHelper viewHelper = new ViewHelper(itemView);
        // Unknown task types fall back to the Exercise style, so a config is always found.
        TaskHeadConfig config = TaskHeadConfig.of(taskType);
        viewHelper.setImageResource(R.id.icon, config.iconRes)
                .setImageResource(R.id.right, config.rightIconRes)
                .setBackgroundResource(R.id.item, config.bgRes);
        // Each append is followed by its own typeface, so only the numbers are bold. With total 10
        // and finish 3 the text reads 共10个   已完成3个; with finish 0 the second part is left out.
        SpanUtils builder = new SpanUtils();
        builder.append("共").setTypeface(Typeface.DEFAULT)
                .append(String.valueOf(data.getTotalCount())).setTypeface(Typeface.DEFAULT_BOLD)
                .append("个").setTypeface(Typeface.DEFAULT);
        if (data.getFinishCount() != 0) {
            builder.append("   已完成").setTypeface(Typeface.DEFAULT)
                    .append(String.valueOf(data.getFinishCount())).setTypeface(Typeface.DEFAULT_BOLD)
                    .append("个").setTypeface(Typeface.DEFAULT);
        }
        // The gradient runs from the entry's first color at the left edge to its second color at
        // the right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, config.backgroundColors);
        float corner = DisplayUtils.dp2px(8);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // two top corners are rounded by 8dp, and the bottom edge stays square.
        drawable.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        viewHelper.setText(R.id.title, data.getName())
                .setText(R.id.subtitle, builder.create())
                .setBackground(R.id.bg, drawable);
        // 9 is the Fudaoke entry's type. Every other type sets the sub-header to GONE, so a
        // recycled view never keeps it visible.
        if (taskType == 9) {
            viewHelper.setVisibility(R.id.sub_header, View.VISIBLE)
                    .setText(R.id.total_time, String.format("总辅导时长：%s", TimeFormatter.formatSpan(data.getStudyTime())));
        } else {
            viewHelper.setVisibility(R.id.sub_header, View.GONE);
        }
    }

    /**
     * Style table keyed by numeric task type. Each constant holds the type it matches, a two-color
     * header gradient, and drawable ids for the icon, the right-side image and the item
     * background. Some entries share gradient colors, and InterviewSmallClass reuses the Custom
     * right-side image.
     */
    enum TaskHeadConfig {
        Exercise(5, new int[]{0xFFFF791D, 0xFFFF9F1C},
                R.drawable.jpb_task_icon_exercise, R.drawable.jpb_detail_header_right_exercise, R.drawable.jpb_detail_header_bg_exercise),
        Material(7, new int[]{0xFFFF4D38, 0xFFFF4828},
                R.drawable.jpb_task_icon_material, R.drawable.jpb_detail_header_right_material, R.drawable.jpb_detail_header_bg_material),
        PrimeEvaluation(10, new int[]{0xFFE97CFF, 0xFFDC2DFF},
                R.drawable.jpb_task_icon_test, R.drawable.jpb_detail_header_right_test, R.drawable.jpb_detail_header_bg_test),
        MiniLecture(6, new int[]{0xFFFF5726, 0xFFFF6D09},
                R.drawable.jpb_task_icon_mini_lecture, R.drawable.jpb_detail_header_right_mini_lecture, R.drawable.jpb_detail_header_bg_mini_lecture),
        Fudaoke(9, new int[]{0xFF5F6DFF, 0xFF4F60F9},
                R.drawable.jpb_task_icon_fudaoke, R.drawable.jpb_detail_header_right_fudaoke, R.drawable.jpb_detail_header_bg_fudaoke),
        WeekReport(11, new int[]{0xFF912FFB, 0xFF9D27EB},
                R.drawable.jpb_task_icon_week_report, R.drawable.jpb_detail_header_right_week_report, R.drawable.jpb_detail_header_bg_week_report),
        Jilei(102, new int[]{0xFF00D090, 0xFF00B595},
                R.drawable.jpb_task_set_icon_jilei, R.drawable.jpb_detail_header_right_jilei, R.drawable.jpb_detail_header_bg_jilei),
        Yuxi(103, new int[]{0xFFFF9D8D, 0xFFFF5642},
                R.drawable.jpb_task_set_icon_yuxi, R.drawable.jpb_detail_header_right_yuxi, R.drawable.jpb_detail_header_bg_yuxi),
        Training(13, new int[]{0xFFFF9D8D, 0xFFFF5642},
                R.drawable.jpb_task_training_icon, R.drawable.jpb_detail_header_right_training, R.drawable.jpb_detail_header_bg_training),
        Custom(199, new int[]{0xFFFF544C, 0xFFFF383A},
                R.drawable.jpb_task_set_icon_custom, R.drawable.jpb_detail_header_right_custom, R.drawable.jpb_detail_header_bg_custom),
        InterviewJam(14, new int[]{0xFFFF5726, 0xFFFF6D09},
                R.drawable.jpb_task_icon_interview_jam, R.drawable.jpb_detail_header_right_interview_jam, R.drawable.jpb_detail_header_bg_interview_jam),
        InterviewTutorship(15, new int[]{0xFF5F6DFF, 0xFF4F60F9},
                R.drawable.jpb_task_icon_interview_tutorship, R.drawable.jpb_detail_header_right_interview_tutorship,
                R.drawable.jpb_detail_header_bg_interview_tutorship),
        InterviewMnms(16, new int[]{0xFF5F7CFF, 0xFF8E75FF},
                R.drawable.jpb_task_icon_interview_mnms, R.drawable.jpb_detail_header_right_interview_mnms, R.drawable.jpb_detail_header_bg_interview_mnms),
        InterviewSmallClass(17, new int[]{0xFFFF1771, 0xFFFA7837},
                R.drawable.jpb_task_icon_interview_small_class, R.drawable.jpb_detail_header_right_custom,
                R.drawable.jpb_detail_header_bg_interview_small_class),
        InterviewPractice(104, new int[]{0xFF00D090, 0xFF00B595},
                R.drawable.jpb_task_set_icon_interview_practice, R.drawable.jpb_detail_header_right_interview_practice,
                R.drawable.jpb_detail_header_bg_interview_practice),
        ArticleTraining(18, new int[]{0xFFFFA81D, 0xFFFF9F1C},
                R.drawable.jpb_task_icon_article_training, R.drawable.jpb_detail_header_right_article_training,
                R.drawable.jpb_detail_header_bg_article_training);
        public final int taskType;
        /**
         * Every entry holds two ARGB colors, used as the gradient's start and end.
         */
        public final int[] backgroundColors;
        public final int iconRes;
        public final int rightIconRes;
        public final int bgRes;

        TaskHeadConfig(int taskType, int[] backgroundColors, int iconRes, int rightIconRes, int bgRes) {
            this.taskType = taskType;
            this.backgroundColors = backgroundColors;
            this.iconRes = iconRes;
            this.rightIconRes = rightIconRes;
            this.bgRes = bgRes;
        }

        /**
         * A linear scan in declaration order returns the first constant whose type matches. For
         * example, of(9) gives Fudaoke, and an unlisted type such as 12 gives Exercise.
         */
        public static TaskHeadConfig of(int taskType) {
            for (TaskHeadConfig value : values()) {
                if (value.taskType == taskType) {
                    return value;
                }
            }
            return Exercise;
        }
    }
}
