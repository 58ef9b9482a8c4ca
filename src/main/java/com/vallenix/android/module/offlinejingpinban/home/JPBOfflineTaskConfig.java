/*
 * Maps numeric task types to an icon, a subtitle builder and a tasks-page route for offline
 * lectures. of turns a type into a PrimeServiceTask and falls back to TaskConfig for any type not
 * listed here.
 */
package com.vallenix.android.module.offlinejingpinban.home;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.overall.primeservice.TaskConfig;

import java.util.Locale;

import java.util.function.Function;
import unnamed.RouteRequest;
import unnamed.PrimeServiceTask;

public enum JPBOfflineTaskConfig {
    Exercise(5,
            R.drawable.jpb_offline_overall_task_icon_exercise,
            createTasksPage(5)),
    Material(7,
            R.drawable.jpb_offline_overall_task_icon_material,
            createTasksPage(7)),
    JamAnalysis(3,
            R.drawable.jpb_offline_overall_jam_analysis_icon,
            createTasksPage(3)),
    MasterLive(101,
            R.drawable.jpb_offline_overall_master_live_icon,
            createTasksPage(101)),
    Jilei(102,  R.drawable.jpb_offline_overall_task_set_icon_jilei,
            createTasksPage(102)),

    MiniLecture(6,
            R.drawable.jpb_offline_overall_task_icon_mini_lecture,
            createTasksPage(6)),
    KeypointRecite(19,
            R.drawable.jpb_offline_overall_task_icon_keypoint_recite,
            createTasksPage(19)),
    PrimeEvaluation(10,
            R.drawable.jpb_offline_overall_pre_test_icon,
            createTasksPage(10)),
    WeekReport(11,
            R.drawable.jpb_offline_overall_task_icon_week_report,
            createTasksPage(11)),
    Custom(199,  R.drawable.jpb_offline_overall_task_set_icon_custom,
            createTasksPage(199)),
    Manual(8,
            R.drawable.jpb_offline_overall_prime_manual_icon,
            createTasksPage(8)),

    /**
     * 面试练习
     */
    InterviewPractice(104,
            R.drawable.jpb_offline_overall_prime_manual_icon,
            createTasksPage(104))
    ;
    /**
     * Returns a factory that builds the tasks route for a lecture id. For example, lectureId 42
     * with type 5 gives /offline/jingpinban/42/tasks/5. Each constant passes its own taskType, so
     * the route and the type always agree.
     */
    public static Function<Long, RouteRequest> createTasksPage(int type){
        return
                (lectureId -> new RouteRequest.RouteRequestBuilder()
                        .path(String.format(Locale.CHINESE,"/offline/jingpinban/%d/tasks/%d",lectureId,type))
                        .build());

    }
    /**
     * The values are distinct across all twelve constants, so of can find at most one match.
     */
    public final int taskType;
    public final int iconRes;
    public final Function<Overall.UserPrimeServiceStat, String> subtitleBuilder;
    public final Function<Long, RouteRequest> pageFetcher;

    JPBOfflineTaskConfig(int taskType, int iconRes, Function<Overall.UserPrimeServiceStat, String> subtitleBuilder, Function<Long, RouteRequest> pageFetcher) {
        this.taskType = taskType;
        this.iconRes = iconRes;
        this.subtitleBuilder = subtitleBuilder;
        this.pageFetcher = pageFetcher;
    }
    /**
     * The default subtitle inserts the stat's unfinished count into the fixed template.
     */
    JPBOfflineTaskConfig(int taskType, int iconRes, Function<Long, RouteRequest> pageFetcher) {
        this(taskType, iconRes, s -> String.format("待完成 %s 次", s.getUnFinishCount()), pageFetcher);
    }
    /**
     * A linear scan over values(). An unlisted type such as 4 finds no match and is delegated to
     * TaskConfig.of. Each hit builds a new PrimeServiceTask from the matching constant's fields.
     */
    public static PrimeServiceTask of(int taskType) {
        for (JPBOfflineTaskConfig offlineConfig : JPBOfflineTaskConfig.values()) {
            if (offlineConfig.taskType == taskType) {
                return new PrimeServiceTask(offlineConfig.taskType, offlineConfig.iconRes, offlineConfig.subtitleBuilder, offlineConfig.pageFetcher);
            }
        }
        return TaskConfig.of(taskType);
    }
}
