/*
 * Supplies the router with a table of path templates for the jingpinban and offline jingpinban
 * screens, each paired with the class that handles it. The single method builds a new list on
 * every call and fills it in a fixed order, so no state is shared between calls. Each entry is a
 * RouteMeta of four parts. The first is a path template whose braced segments, such as
 * {lectureId}, name variables. The second is an int that is Integer.MAX_VALUE for most entries and
 * 1 for two. The third is the target class, and the fourth is a type that is ACTIVITY except for
 * two ROUTING entries.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.jingpinban.buy.JPBPayActivity;
import com.vallenix.android.module.jingpinban.buy.JPBSaleCenterActivity;
import com.vallenix.android.module.jingpinban.calendar.TaskCalendarActivity;
import com.vallenix.android.module.jingpinban.challenge.ChallengeActivity;
import com.vallenix.android.module.jingpinban.comment.JpbCommentActivity;
import com.vallenix.android.module.jingpinban.evaluation.report.EvaluationReportActivity;
import com.vallenix.android.module.jingpinban.history.StudyHistoryActivity;
import com.vallenix.android.module.jingpinban.home.JPBHomeActivity;
import com.vallenix.android.module.jingpinban.homework.HomeworkSolutionRouter;
import com.vallenix.android.module.jingpinban.interview.InterviewTutorshipRouter;
import com.vallenix.android.module.jingpinban.overall.JPBOverallActivity;
import com.vallenix.android.module.jingpinban.rank.RankListActivity;
import com.vallenix.android.module.jingpinban.reporthistory.ReportHistoryActivity;
import com.vallenix.android.module.jingpinban.reservation.detail.ReservationSubjectActivity;
import com.vallenix.android.module.jingpinban.reservation.result.ReservationResultActivity;
import com.vallenix.android.module.jingpinban.reservation.subjects.AllSubjectActivity;
import com.vallenix.android.module.jingpinban.rewardedtask.RewardedTaskActivity;
import com.vallenix.android.module.jingpinban.search.FilterTaskActivity;
import com.vallenix.android.module.jingpinban.tasks.JPBPrimeEvaluationActivity;
import com.vallenix.android.module.jingpinban.tasks.JPBTaskActivity;
import com.vallenix.android.module.jingpinban.tasks.JPBTasksActivity;
import com.vallenix.android.module.jingpinban.tasks.benefit_lecture.BenefitLectureListActivity;
import com.vallenix.android.module.jingpinban.tasks.task_set.TaskSetDetailActivity;
import com.vallenix.android.module.jingpinban.teacher.MasterTeacherActivity;
import com.vallenix.android.module.jingpinban.training.home.TrainingActivity;
import com.vallenix.android.module.jingpinban.training.record.RecordActivity;
import com.vallenix.android.module.jingpinban.training.shenlunword.FormatWordActivity;
import com.vallenix.android.module.jingpinban.training.word.WordBookActivity;
import com.vallenix.android.module.jingpinban.training.word.WordPreviewActivity;
import com.vallenix.android.module.jingpinban.training.word.WordsActivity;
import com.vallenix.android.module.jingpinban.utils.JpbImmersiveWebBrowseActivity;
import com.vallenix.android.module.jingpinban.worddiffer.WordCategoryActivity;
import com.vallenix.android.module.jingpinban.worddiffer.WordWeightActivity;
import com.vallenix.android.module.jingpinban.xuanke.history.XuankeHistoryActivity;
import com.vallenix.android.module.jingpinban.xuanke.home.XuankeHomeActivity;
import com.vallenix.android.module.jingpinban.xuanke.theme.CancelThemeActivity;
import com.vallenix.android.module.jingpinban.xuanke.theme.ThemeLectureHomeActivity;
import com.vallenix.android.module.jingpinban.yard.YardWebBrowseActivity;
import com.vallenix.android.module.jingpinban.yard.answercard.AnswerCardActivity;
import com.vallenix.android.module.jingpinban.yard.question.YardReciteQuestionActivity;
import com.vallenix.android.module.offlinejingpinban.ask.create.OfflineAskCreateActivity;
import com.vallenix.android.module.offlinejingpinban.ask.detail.OfflineAskDetailActivity;
import com.vallenix.android.module.offlinejingpinban.ask.list.OfflineAskListActivity;
import com.vallenix.android.module.offlinejingpinban.history.JPBOfflineStudyHistoryActivity;
import com.vallenix.android.module.offlinejingpinban.home.JPBOfflineHomeActivity;
import com.vallenix.android.module.offlinejingpinban.search.JPBOfflineFilterTaskActivity;
import com.vallenix.android.module.offlinejingpinban.task.JPBOfflineTasksActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.BenefitLectureRoute;
import unnamed.RouteProvider;

/**
 * Has no fields, so one instance can serve any number of routeList calls.
 */
public class VallenixRouter_jingpinban implements RouteProvider {

    /**
     * The caller gets a freshly allocated ArrayList, so adding to or removing from it changes
     * nothing for later calls, which rebuild the full set from scratch.
     */
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // Two templates lead to JPBOfflineHomeActivity. This one binds its first segment as
        // tiCourse, while the next binds it as keCourse and adds a literal local segment at the
        // end, so the two also differ in segment count.
        list.add(new RouteMeta(
                "/{tiCourse}/offline/jingpinban/home",
                Integer.MAX_VALUE,
                JPBOfflineHomeActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/{keCourse}/offline/jingpinban/home/local",
                Integer.MAX_VALUE,
                JPBOfflineHomeActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The offline entries from here through the study history one all begin with the literal
        // offline segment and have no leading course variable, unlike the two home templates
        // above.
        list.add(new RouteMeta(
                "/offline/jingpinban/{lectureId}/tasks/{taskType}",
                Integer.MAX_VALUE,
                JPBOfflineTasksActivity.class,
                RouteMeta.Type.ACTIVITY));
        // askList and createAsk both carry userPrimeLectureId, while askDetail is keyed by askId,
        // so a detail link needs the id of one ask rather than that of the lecture.
        list.add(new RouteMeta(
                "/offline/jingpinban/askList/{userPrimeLectureId}",
                Integer.MAX_VALUE,
                OfflineAskListActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/offline/jingpinban/askDetail/{askId}",
                Integer.MAX_VALUE,
                OfflineAskDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/offline/jingpinban/createAsk/{userPrimeLectureId}",
                Integer.MAX_VALUE,
                OfflineAskCreateActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/offline/jingpinban/search/filterTask",
                Integer.MAX_VALUE,
                JPBOfflineFilterTaskActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/offline/jingpinban/studyHistory",
                Integer.MAX_VALUE,
                JPBOfflineStudyHistoryActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The online entries from here on mostly sit under the jingpinban prefix. The exceptions
        // are primeService/comment, sale/guide/center/primelecture and the two yard templates that
        // open with a course variable.
        list.add(new RouteMeta(
                "/jingpinban/word/category",
                Integer.MAX_VALUE,
                WordCategoryActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/word/weight",
                Integer.MAX_VALUE,
                WordWeightActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/primeService/comment",
                Integer.MAX_VALUE,
                JpbCommentActivity.class,
                RouteMeta.Type.ACTIVITY));
        // Three variables follow the literal taskSet segment, so a link must supply lectureId,
        // taskSetId and type in that order.
        list.add(new RouteMeta(
                "/jingpinban/taskSet/{lectureId}/{taskSetId}/{type}",
                Integer.MAX_VALUE,
                TaskSetDetailActivity.class,
                RouteMeta.Type.ACTIVITY));
        // A single task puts the literal lecture segment before the lecture id and uses the
        // singular task segment. The task list on the next entry puts the lecture id straight
        // after jingpinban and uses the plural tasks with a task type.
        list.add(new RouteMeta(
                "/jingpinban/lecture/{lectureId}/task/{taskId}",
                Integer.MAX_VALUE,
                JPBTaskActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/{lectureId}/tasks/{taskType}",
                Integer.MAX_VALUE,
                JPBTasksActivity.class,
                RouteMeta.Type.ACTIVITY));
        // Typed ROUTING rather than ACTIVITY, with BenefitLectureRoute as target. The trailing
        // lectureId segment is what separates this path from the list screen on the next entry,
        // which has one segment fewer.
        list.add(new RouteMeta(
                "/jingpinban/benefitLectures/{lectureId}",
                Integer.MAX_VALUE,
                BenefitLectureRoute.class,
                RouteMeta.Type.ROUTING));
        list.add(new RouteMeta(
                "/jingpinban/benefitLectures",
                Integer.MAX_VALUE,
                BenefitLectureListActivity.class,
                RouteMeta.Type.ACTIVITY));
        // This entry and the next both point at JPBSaleCenterActivity and are the only two in this
        // list with 1 rather than Integer.MAX_VALUE as the second argument. Changing that value on
        // one alone would leave the two paths out of step.
        list.add(new RouteMeta(
                "/jingpinban/buy",
                1,
                JPBSaleCenterActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/sale/guide/center/primelecture",
                1,
                JPBSaleCenterActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/pay",
                Integer.MAX_VALUE,
                JPBPayActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/dailyreport/history",
                Integer.MAX_VALUE,
                ReportHistoryActivity.class,
                RouteMeta.Type.ACTIVITY));
        // This is the second ROUTING entry. tiCourse and userExerciseId are both path segments, so
        // a link lacking either has fewer segments than the template.
        list.add(new RouteMeta(
                "/jingpinban/browseQuestion/{tiCourse}/{userExerciseId}",
                Integer.MAX_VALUE,
                HomeworkSolutionRouter.class,
                RouteMeta.Type.ROUTING));
        list.add(new RouteMeta(
                "/jingpinban/browser",
                Integer.MAX_VALUE,
                JpbImmersiveWebBrowseActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The report template has one more literal segment than the evaluation template on the
        // next entry. So /jingpinban/evaluation/report/7 has the shape of this one only, while
        // /jingpinban/evaluation/7 has the shape of the next one only.
        list.add(new RouteMeta(
                "/jingpinban/evaluation/report/{evaluationId}",
                Integer.MAX_VALUE,
                EvaluationReportActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/evaluation/{evaluationId}",
                Integer.MAX_VALUE,
                JPBPrimeEvaluationActivity.class,
                RouteMeta.Type.ACTIVITY));
        // cancelTheme and themeReservation are literal third segments, giving the same segment
        // count as the {taskId} template below. Both are added to the list before it.
        list.add(new RouteMeta(
                "/jingpinban/lessonArrangement/cancelTheme",
                Integer.MAX_VALUE,
                CancelThemeActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/lessonArrangement/themeReservation",
                Integer.MAX_VALUE,
                ThemeLectureHomeActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/lessonArrangement/{taskId}",
                Integer.MAX_VALUE,
                XuankeHomeActivity.class,
                RouteMeta.Type.ACTIVITY));
        // history/{lectureId} has four segments, one more than the {taskId} template above, so a
        // history link never has that template's shape.
        list.add(new RouteMeta(
                "/jingpinban/lessonArrangement/history/{lectureId}",
                Integer.MAX_VALUE,
                XuankeHistoryActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/ranklist",
                Integer.MAX_VALUE,
                RankListActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/home",
                Integer.MAX_VALUE,
                JPBHomeActivity.class,
                RouteMeta.Type.ACTIVITY));
        // lectureId and then taskId are taken from the last two segments, in that order.
        list.add(new RouteMeta(
                "/jingpinban/interviewTutorship/{lectureId}/{taskId}",
                Integer.MAX_VALUE,
                InterviewTutorshipRouter.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/yard/browser",
                Integer.MAX_VALUE,
                YardWebBrowseActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The answer card opens with a variable named tiCourseSet, whereas the question template
        // on the next entry opens with tiCourse. Both then read yardId and bookId from their last
        // two segments.
        list.add(new RouteMeta(
                "/{tiCourseSet}/yard/answerCard/{yardId}/{bookId}",
                Integer.MAX_VALUE,
                AnswerCardActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/{tiCourse}/yard/question/{yardId}/{bookId}",
                Integer.MAX_VALUE,
                YardReciteQuestionActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/awardedtasks",
                Integer.MAX_VALUE,
                RewardedTaskActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/challenge/{userChallengeId}",
                Integer.MAX_VALUE,
                ChallengeActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The training templates write userTrainingId in the {name:pattern} form with pattern \d+
        // (the doubled backslash is Java string escaping), so only a run of digits fits that
        // segment. For example, /jingpinban/training/42/wordbook has this shape, while
        // wordbook/preview adds one more segment.
        list.add(new RouteMeta(
                "/jingpinban/training/{userTrainingId:\\d+}/wordbook",
                Integer.MAX_VALUE,
                WordBookActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/training/{userTrainingId:\\d+}/words",
                Integer.MAX_VALUE,
                WordsActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/training/{userTrainingId:\\d+}/wordbook/preview",
                Integer.MAX_VALUE,
                WordPreviewActivity.class,
                RouteMeta.Type.ACTIVITY));
        // record is a literal that is not made of digits, so it cannot fit the \d+ pattern of the
        // bare training template that follows. That keeps /jingpinban/training/record and
        // /jingpinban/training/42 apart.
        list.add(new RouteMeta(
                "/jingpinban/training/record",
                Integer.MAX_VALUE,
                RecordActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The bare training template has three segments, the last digits only, as in
        // /jingpinban/training/42. Longer paths such as /jingpinban/training/42/words belong to
        // the sibling templates.
        list.add(new RouteMeta(
                "/jingpinban/training/{userTrainingId:\\d+}",
                Integer.MAX_VALUE,
                TrainingActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/training/{userTrainingId:\\d+}/shenlunformatword",
                Integer.MAX_VALUE,
                FormatWordActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/search/filterTask",
                Integer.MAX_VALUE,
                FilterTaskActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The three reservation templates share userReservationId and differ only by the literal
        // detail, all or result segment.
        list.add(new RouteMeta(
                "/jingpinban/reservation/detail/{userReservationId}",
                Integer.MAX_VALUE,
                ReservationSubjectActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/reservation/all/{userReservationId}",
                Integer.MAX_VALUE,
                AllSubjectActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/reservation/result/{userReservationId}",
                Integer.MAX_VALUE,
                ReservationResultActivity.class,
                RouteMeta.Type.ACTIVITY));
        // This has the same shape as the tasks template, except the third segment is the singular
        // task and the fourth is the literal week rather than a variable.
        list.add(new RouteMeta(
                "/jingpinban/{lectureId}/task/week",
                Integer.MAX_VALUE,
                TaskCalendarActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/studyHistory",
                Integer.MAX_VALUE,
                StudyHistoryActivity.class,
                RouteMeta.Type.ACTIVITY));
        // The lecture id sits right after jingpinban here, as in the tasks and week templates,
        // while the overall template next puts it last.
        list.add(new RouteMeta(
                "/jingpinban/{lectureId}/master_teacher",
                Integer.MAX_VALUE,
                MasterTeacherActivity.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/jingpinban/overall/{lectureId}",
                Integer.MAX_VALUE,
                JPBOverallActivity.class,
                RouteMeta.Type.ACTIVITY));
        // ArrayList keeps insertion order, so callers see the entries exactly as they were added
        // above.
        return list;
    }
}
