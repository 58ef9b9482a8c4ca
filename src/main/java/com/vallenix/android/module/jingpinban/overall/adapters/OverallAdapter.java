/*
 * Shows an overall summary as a RecyclerView list with a header at position 0, a title row at
 * position 1 and then one row per service stat of the Overall. getItemViewType assigns these view
 * types by position, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills
 * only the service rows, from the stat list offset by two. Each row's task type picks an icon and
 * a page factory through TaskConfig. Tapping a row routes to a page whose path combines this
 * adapter's overallId with that task type.
 */
package com.vallenix.android.module.jingpinban.overall.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.ViewHelper;
import unnamed.OverallHeaderHolder;
import unnamed.PageFactory;
import unnamed.PageRequest;
import unnamed.Router;
import unnamed.DisplayUtils;
import unnamed.EventLogger;
import unnamed.TimeFormatter;

public class OverallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final long overallId;
    private final Overall overall;

    /**
     * Created in the first header onCreateViewHolder call and returned for every later header
     * request, so the header is bound with the overall data only once and onBindViewHolder never
     * rebinds it.
     */
    private OverallHeaderHolder headerHolder;

    public OverallAdapter(long overallId, Overall overall) {
        this.overallId = overallId;
        this.overall = overall;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // View types come from getItemViewType: 1 is the header, 2 the title and 3 a service
            // row; any other value yields an empty placeholder view.
            case 1:
                if (headerHolder == null) {
                    headerHolder = new OverallHeaderHolder(parent);
                    headerHolder.bind(overall, overallId);
                }
                return headerHolder;
            case 2:
                // Title and service rows use anonymous subclasses because RecyclerView.ViewHolder
                // is abstract; they hold no extra state, and only type 3 is filled in
                // onBindViewHolder.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_service_title, parent, false)) {};
            case 3:
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jpb_service_item, parent, false)) {};
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 3) {
            // Service rows start at adapter position 2, after the header and title, so position 4
            // reads the stat at index 2.
            Overall.UserPrimeServiceStat serviceStat = overall.getUserPrimeServiceStats().get(position - 2);
            ViewHelper helper = new ViewHelper(holder.itemView);

            // Unknown task types fall back to Exercise in TaskConfig.of, so every row gets an icon
            // and a click target.
            TaskConfig config = TaskConfig.of(serviceStat.getTaskType());
            helper.setImageResource(R.id.icon, config.iconRes);
            // The summary is one styled span: the finish count and the formatted study time are
            // drawn in 0xFF636E92 while their labels keep the default color, with 3dp gaps before
            // each value and a 15dp gap between the two groups.
            helper.setText(R.id.name, serviceStat.getName())
                    .setText(R.id.summary, new SpanUtils()
                            .append("已完成")
                            .appendSpace(DisplayUtils.dp2px(3))
                            .append(serviceStat.getFinishCount() + "次")
                            .setForegroundColor(0xFF636E92)
                            .appendSpace(DisplayUtils.dp2px(15))
                            .append("累计学习")
                            .appendSpace(DisplayUtils.dp2px(3))
                            .append(TimeFormatter.formatSpan(serviceStat.getStudyTime()))
                            .setForegroundColor(0xFF636E92)
                            .create())
                    .setOnClickListener(R.id.container, v -> onTaskClick(config, v));

            // Logged on every bind, so a row that scrolls back into view logs again.
            EventLogger.log(60010036L, new Object[0]);
        }
    }

    private void onTaskClick(TaskConfig config, View view) {
        // The page request is built at click time from this adapter's overallId, e.g. overallId 42
        // with StudyRoom gives the path /jingpinban/42/statistics/2.
        Router.getInstance().navigate(view.getContext(), config.pageFetcher.apply(overallId));
        EventLogger.log(60010058L, new Object[0]);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty stat list counts as zero rows, so header and title still show (count 2);
        // three stats give a count of 5.
        int extraCount = CollectionUtils.isEmpty(overall.getUserPrimeServiceStats()) ? 0 : overall.getUserPrimeServiceStats().size();
        return 2 + extraCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Maps a task type to its row icon and to a factory for its detail page; constants built with
     * createStatisticsPage open a statistics path, and those built with createTasksPage open a
     * tasks path.
     */
    enum TaskConfig {

        StudyRoom(2, R.drawable.jpb_studyroom_icon,
                createStatisticsPage(2)),
        MasterLive(1, R.drawable.jpb_master_live_icon,
                createStatisticsPage(1)),
        JamAnalysis(3, R.drawable.jpb_jam_analysis_icon,
                createStatisticsPage(3)),
        Manual(8, R.drawable.jpb_prime_manual_icon,
                createStatisticsPage(8)),
        Shuatiban(4, R.drawable.jpb_task_icon_shuati,
                createStatisticsPage(4)),
        SetLive(101, R.drawable.jpb_master_live_icon,
                createStatisticsPage(101)),
        Exercise(5, R.drawable.jpb_task_icon_exercise,
                createTasksPage(5)),
        MiniLecture(6, R.drawable.jpb_task_icon_mini_lecture,
                createTasksPage(6)),
        PrimeEvaluation(10, R.drawable.jpb_pre_test_icon,
                createTasksPage(10)),
        Material(7, R.drawable.jpb_task_icon_material,
                createTasksPage(7)),
        Fudaoke(9, R.drawable.jpb_task_icon_fudaoke,
                createTasksPage(9)),
        WeekReport(11, R.drawable.jpb_task_icon_week_report,
                createTasksPage(11)),
        Jilei(102, R.drawable.jpb_task_set_icon_jilei,
                createTasksPage(102)),
        Yuxi(103, R.drawable.jpb_task_set_icon_yuxi,
                createTasksPage(103)),
        Custom(199, R.drawable.jpb_task_set_icon_custom,
                createTasksPage(199)),
        Challenge(12, R.drawable.jpb_task_challenge_icon,
                createStatisticsPage(12)),
        Training(13, R.drawable.jpb_task_training_icon,
                createTasksPage(13)),
        InterviewJam(14, R.drawable.jpb_task_icon_interview_jam,
                createTasksPage(14)),
        InterviewTutorship(15, R.drawable.jpb_task_icon_interview_tutorship,
                createTasksPage(15)),
        InterviewMnms(16, R.drawable.jpb_task_icon_interview_mnms,
                createTasksPage(16)),
        InterviewPractice(104, R.drawable.jpb_task_set_icon_interview_practice,
                createTasksPage(104)),
        InterviewSmallClass(17, R.drawable.jpb_task_icon_interview_small_class,
                createTasksPage(17)),
        ArticleTraining(18, R.drawable.jpb_task_icon_article_training,
                createTasksPage(18));

        public final int taskType;
        public final int iconRes;
        public final PageFactory<Long, PageRequest> pageFetcher;

        TaskConfig(int taskType, int iconRes, PageFactory<Long, PageRequest> pageFetcher) {
            this.taskType = taskType;
            this.iconRes = iconRes;
            this.pageFetcher = pageFetcher;
        }

        /**
         * Linear scan over all constants where the first matching taskType wins; any unmatched
         * type returns Exercise.
         */
        public static TaskConfig of(int taskType) {
            for (TaskConfig config : values()) {
                if (config.taskType == taskType) {
                    return config;
                }
            }
            return Exercise;
        }

        /**
         * Returns a function rather than a built request because the overall id is only supplied
         * later, per adapter; the fixed locale keeps number formatting independent of the device
         * locale.
         */
        private static PageFactory<Long, PageRequest> createStatisticsPage(int taskType) {
            return id -> new PageRequest.PageRequestBuilder()
                    .path(String.format(Locale.CHINESE,
                            "/jingpinban/%d/statistics/%d", id, taskType))
                    .build();
        }

        private static PageFactory<Long, PageRequest> createTasksPage(int taskType) {
            return id -> new PageRequest.PageRequestBuilder()
                    .path(String.format(Locale.CHINESE,
                            "/jingpinban/%d/tasks/%d", id, taskType))
                    .build();
        }
    }
}
