/*
 * Lists the routes of the mkjxk feature: routeList builds and returns a new ArrayList of RouteMeta
 * entries on each call, each holding a path pattern, an int, a target class and a Type. Many paths
 * come in pairs: a shenlun or legacy variant and a {tiCourse} or unprefixed one with the same
 * shape but a different int, target or Type. Several targets, such as
 * MkdsJamAnalysisContentsSetActivity and JamAnalysisForCommonActivity, are reachable from two
 * paths.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_mkjxk implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // This shenlun pattern and the {tiCourse} one next both fit
        // /shenlun/mkjx/3/resit/9/report. They differ in target, ShenlunReportActivity against
        // ReportActivity, and in their int, 1 against Integer.MAX_VALUE.
        list.add(new RouteMeta("/shenlun/mkjx/{mkjxId}/resit/{exerciseId}/report",
                               1,
                               com.vallenix.android.gwy.mkjxk.resit.report.ShenlunReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/mkjx/{mkjxId}/resit/{exerciseId}/report",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.resit.report.ReportActivity.class, RouteMeta.Type.ACTIVITY));
        // The legacy prefix separates this ShenlunQuestionActivity entry from the shenlun question
        // path two entries down. That entry carries 100 and goes to ShenlunMkjxRouter as ROUTING
        // instead.
        list.add(new RouteMeta("/legacy/shenlun/mkjx/{mkjxId}/resit/{exerciseId}/question",
                               1,
                               com.vallenix.android.gwy.mkjxk.resit.question.ShenlunQuestionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/mkjx/{mkjxId}/resit/{exerciseId}/question",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.resit.question.QuestionActivity.class, RouteMeta.Type.ACTIVITY));
        // The {tiCourse} question pattern above also fits this path. The two entries differ in
        // Type, in int (100 against Integer.MAX_VALUE) and in target.
        list.add(new RouteMeta("/shenlun/mkjx/{mkjxId}/resit/{exerciseId}/question",
                               100,
                               com.vallenix.android.gwy.mkjxk.resit.question.ShenlunMkjxRouter.class, RouteMeta.Type.ROUTING));
        // This path and the sale guide path next both open MkdsJamAnalysisContentsSetActivity,
        // each with 1. The pay path after them goes to a different class.
        list.add(new RouteMeta("/mkds/jamAnalysis/buy",
                               1,
                               com.vallenix.android.gwy.mkjxk.buy.MkdsJamAnalysisContentsSetActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/sale/guide/center/primejamanalysis",
                               1,
                               com.vallenix.android.gwy.mkjxk.buy.MkdsJamAnalysisContentsSetActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/mkds/jamAnalysis/pay",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.buy.MkdsJamAnalysisBuyContentSetActivity.class, RouteMeta.Type.ACTIVITY));
        // {jamAnalysisId} here carries no digit constraint, whereas the analysis entry further
        // down writes {jamAnalysisId:\\d+}.
        list.add(new RouteMeta("/mkds/jamAnalysis/resit_personal/select_area/{jamAnalysisId}",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.selectpaper.JamResitPersonalSelectAreaActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/mkds/jamAnalysis/resit/select_area",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.resit.JamResitSelectAreaActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/mkds/jamAnalysis/vip/{jamAnalysisLessonId}",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.analysis.JamAnalysisForVipActivity.class, RouteMeta.Type.ACTIVITY));
        // JamAnalysisForCommonActivity is reachable from this course-scoped path without an id and
        // from the digits-only id path next, both with 1. The vip path above, which takes a lesson
        // id, goes to a different activity.
        list.add(new RouteMeta("/{tiCourse}/mkds/jamAnalysis",
                               1,
                               com.vallenix.android.gwy.mkjxk.analysis.JamAnalysisForCommonActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/mkds/jamAnalysis/{jamAnalysisId:\\d+}",
                               1,
                               com.vallenix.android.gwy.mkjxk.analysis.JamAnalysisForCommonActivity.class, RouteMeta.Type.ACTIVITY));
        // The legacy and current detail_exercise paths split by Type. This one opens
        // ReportDetailExerciseActivity directly, while the unprefixed one below goes through
        // ReportDetailExerciseRouter as ROUTING.
        list.add(new RouteMeta("/legacy/{tiCourse}/jam_analysis/manual_report/detail_exercise",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.report.subjective.ReportDetailExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/jam_analysis/subjective_manual_report",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.report.subjective.SubjectiveManualReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/jam_analysis/manual_report/detail_jam",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.report.subjective.ReportDetailJamRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse}/jam_analysis/manual_report/detail_exercise",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.report.subjective.ReportDetailExerciseRouter.class, RouteMeta.Type.ROUTING));
        // This report path and the kp_detail one next have no course segment; only the lesson id
        // in this pattern is a placeholder.
        list.add(new RouteMeta("/jam_analysis/objective_manual_report/{jamAnalysisLessonId}",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.report.objective.ObjectiveManualReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/jam_analysis/online_report/kp_detail",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.report.kpdetail.KpDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/exercise/{exerciseId}/resit_question_solution",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.report.objective.solution.ResitQuestionSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        // Only this entry and the analysis id entry above put a \\d+ constraint on a placeholder
        // in this table. exerciseId in the entry above and userLessonId below carry no constraint.
        list.add(new RouteMeta("/{tiCourse}/mkds/{mkdsId:\\d+}/jam_question_solution",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.report.objective.solution.JamQuestionSolutionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/mkds/userJamAnalysisLesson/reservation/{userLessonId}",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkjxk.reservation.JamReservationActivity.class, RouteMeta.Type.ACTIVITY));
        // A new list is returned on each call, so a caller may change it without affecting later
        // calls.
        return list;
    }
}
