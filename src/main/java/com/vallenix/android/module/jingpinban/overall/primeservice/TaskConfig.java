/*
 * Maps numeric task type codes to an icon resource, a subtitle builder for a stat, and a function
 * that turns an id into a route request. Most constants route through createTasksPage with their
 * own code and use the default unfinished-count subtitle. Xuanke and BenefitLecture route to their
 * own paths, and BenefitLecture and EBook show a total count instead. of() resolves a code to a
 * PrimeServiceTask, falling back to Exercise.
 */
package com.vallenix.android.module.jingpinban.overall.primeservice;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;

import java.util.Locale;

import java.util.function.Function;
import unnamed.PrimeServiceTask;
import unnamed.RouteRequest;

public enum TaskConfig {
    /**
     * Each constant repeats its type code as the createTasksPage argument; the constructor does
     * not link the two, so the route uses whatever number createTasksPage received.
     */
    StudyRoom(2, R.drawable.jpb_studyroom_icon, createTasksPage(2)),
    MasterLive(1, R.drawable.jpb_master_live_icon, createTasksPage(1)),
    JamAnalysis(3, R.drawable.jpb_jam_analysis_icon, createTasksPage(3)),
    Manual(8, R.drawable.jpb_prime_manual_icon, createTasksPage(8)),
    Shuatiban(4, R.drawable.jpb_task_icon_shuati, createTasksPage(4)),
    SetLive(101, R.drawable.jpb_master_live_icon, createTasksPage(101)),
    Challenge(12, R.drawable.jpb_task_challenge_icon, createTasksPage(12)),
    Exercise(5, R.drawable.jpb_task_icon_exercise, createTasksPage(5)),
    MiniLecture(6, R.drawable.jpb_task_icon_mini_lecture, createTasksPage(6)),
    PrimeEvaluation(10, R.drawable.jpb_pre_test_icon, createTasksPage(10)),
    Material(7, R.drawable.jpb_task_icon_material, createTasksPage(7)),
    Fudaoke(9, R.drawable.jpb_task_icon_fudaoke, createTasksPage(9)),
    WeekReport(11, R.drawable.jpb_task_icon_week_report, createTasksPage(11)),
    Jilei(102, R.drawable.jpb_task_set_icon_jilei, createTasksPage(102)),
    Yuxi(103, R.drawable.jpb_task_set_icon_yuxi, createTasksPage(103)),
    Custom(199, R.drawable.jpb_task_set_icon_custom, createTasksPage(199)),
    Training(13, R.drawable.jpb_task_training_icon, createTasksPage(13)),
    InterviewJam(14, R.drawable.jpb_task_icon_interview_jam, createTasksPage(14)),
    InterviewTutorship(15, R.drawable.jpb_task_icon_interview_tutorship, createTasksPage(15)),
    InterviewMnms(16, R.drawable.jpb_task_icon_interview_mnms, createTasksPage(16)),
    InterviewPractice(104, R.drawable.jpb_task_set_icon_interview_practice, createTasksPage(104)),
    InterviewSmallClass(17, R.drawable.jpb_task_icon_interview_small_class, createTasksPage(17)),
    ArticleTraining(18, R.drawable.jpb_task_icon_article_training, createTasksPage(18)),
    KeypointRecite(19, R.drawable.jpb_task_icon_keypoint_recite, createTasksPage(19)),
    WordRecite(20, R.drawable.jpb_task_icon_word_recite, createTasksPage(20)),
    /**
     * The route carries only the id, with no type code: for example, id 42 gives
     * "/jingpinban/lessonArrangement/history/42".
     */
    Xuanke(500, R.drawable.jpb_task_icon_xuanke, quitId -> {
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.url("/jingpinban/lessonArrangement/history/" + String.valueOf(quitId));
        return builder.build();
    }),
    /**
     * Subtitle example: a total count of 3 gives "共 3 个".
     */
    BenefitLecture(501, R.drawable.jpb_task_icon_benefit_lecture,
            stat -> String.format("共 %s 个", stat.getTotalCount()),
            quitId -> {
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.url("/jingpinban/benefitLectures/" + String.valueOf(quitId));
                return builder.build();
            }),
    EBook(21, R.drawable.jpb_task_icon_ebook, stat -> String.format("共 %s 本", stat.getTotalCount()),
            createTasksPage(21)),
    ;

    public final Function<Overall.UserPrimeServiceStat, String> subtitleBuilder;
    /**
     * Receives the id (named quitId in the lambdas) and builds a fresh RouteRequest on each call.
     */
    public final Function<Long, RouteRequest> pageFetcher;
    public final int iconRes;

    public final int taskType;

    TaskConfig(int taskType, int iconRes, Function<Overall.UserPrimeServiceStat, String> subtitleBuilder, Function<Long, RouteRequest> fetcher) {
        this.taskType = taskType;
        this.iconRes = iconRes;
        this.subtitleBuilder = subtitleBuilder;
        this.pageFetcher = fetcher;
    }

    /**
     * Adds the default subtitle: an unfinished count of 5 gives "待完成 5 次".
     */
    TaskConfig(int taskType, int iconRes, Function<Long, RouteRequest> fetcher) {
        this(taskType, iconRes, stat -> String.format("待完成 %s 次", stat.getUnFinishCount()), fetcher);
    }

    /**
     * Returns a lambda, so the URL is built only when it is applied. For example, quitId 7 with
     * type 2 gives "/jingpinban/7/tasks/2". The fixed locale keeps the number formatting from
     * depending on the device locale.
     */
    public static Function<Long, RouteRequest> createTasksPage(int taskType) {
        return quitId -> {
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.url(String.format(Locale.CHINESE, "/jingpinban/%d/tasks/%d", quitId, taskType));
            return builder.build();
        };
    }

    /**
     * Scans values() in declaration order and returns the first match; all type codes are
     * distinct, so at most one matches. An unknown code such as 999 falls back to Exercise, which
     * gives the exercise icon and a route ending in tasks/5. A new PrimeServiceTask is created on
     * every call.
     */
    public static PrimeServiceTask of(int taskType) {
        for(TaskConfig config : values()) {
            if(config.taskType == taskType) {
                return new PrimeServiceTask(config);
            }
        }
        return new PrimeServiceTask(Exercise);
    }
}
