/*
 * Registers the routes for the mkds feature: routeList returns a fresh ArrayList of RouteMeta
 * entries, each binding a path pattern to an int, a target class and a Type. Several targets sit
 * behind more than one pattern. EnrollActivity serves three list and home paths, and each report
 * activity serves both an id-based path and a report path. No state survives between calls.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_mkds implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // {tiCourse} is a placeholder with no constraint, so one entry covers any value in that
        // segment, unlike the constrained placeholders further down.
        list.add(new RouteMeta("/{tiCourse}/mkds/position/select",
                               Integer.MAX_VALUE,
                               com.vallenix.android.uni.feature.mkds.activity.MkdsPositionSelectActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/mkds/external/exercise",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.router.ExternalExerciseRouter.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/mkds/{mkdsId}/report",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.report.ReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/report/mkds",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.report.ReportActivity.class, RouteMeta.Type.ACTIVITY));
        // /shenlun/mkds/7/report fits both this pattern and the {tiCourse} report pattern above.
        // The two bind classes with the same simple name ReportActivity from different packages,
        // told apart only by their fully qualified names, and carry 1 against Integer.MAX_VALUE.
        list.add(new RouteMeta("/shenlun/mkds/{mkdsId}/report",
                               1,
                               com.vallenix.android.gwy.mkds.report.shenlun.ReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/report/mkds",
                               1,
                               com.vallenix.android.gwy.mkds.report.shenlun.ReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/mkds/union/{mkdsId}/report",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.report.union.UnionMkdsReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/report/unionMkds",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.report.union.UnionMkdsReportActivity.class, RouteMeta.Type.ACTIVITY));
        // The legacy prefix keeps this SolutionActivity entry apart from the MkdsSolutionRouter
        // entry further down, which has the same tail /{tiCourse}/mkds/{mkdsId:\\d+}/solution but
        // is typed ROUTING.
        list.add(new RouteMeta("/legacy/{tiCourse}/mkds/{mkdsId:\\d+}/solution",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.solution.SolutionActivity.class, RouteMeta.Type.ACTIVITY));
        // {tiCourse:shenlun|zhyynl} constrains the segment with an alternation, so this pattern
        // names just those two values, unlike the unconstrained {tiCourse} elsewhere.
        list.add(new RouteMeta("/{tiCourse:shenlun|zhyynl}/analysis/mkds",
                               1,
                               com.vallenix.android.gwy.mkds.solution.ShenlunMkdsSolutionRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse}/mkds/{mkdsId:\\d+}/solution",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.solution.MkdsSolutionRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse}/mkds/enroll/list",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.enroll.EnrollActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/mkds/home",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.enroll.EnrollActivity.class, RouteMeta.Type.ACTIVITY));
        // Unlike the entry above, this path has no course segment, so /mkds/home alone also
        // reaches EnrollActivity.
        list.add(new RouteMeta("/mkds/home",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.enroll.EnrollActivity.class, RouteMeta.Type.ACTIVITY));
        // Both SubjectiveMkdsRouter entries carry 100, a value used by no other entry in this
        // table.
        list.add(new RouteMeta("/essay/jam/exercise",
                               100,
                               com.vallenix.android.gwy.mkds.exercise.SubjectiveMkdsRouter.class, RouteMeta.Type.ROUTING));
        // This pattern names its id jamId where the other mkds patterns use mkdsId, and it limits
        // tiCourse to the single value shenlun.
        list.add(new RouteMeta("/{tiCourse:shenlun}/mkds/{jamId:\\d+}/question",
                               100,
                               com.vallenix.android.gwy.mkds.exercise.SubjectiveMkdsRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse}/mkds/history",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.history.HistoryActivity.class, RouteMeta.Type.ACTIVITY));
        // /shenlun/mkds/5/question fits both the shenlun-only entry above (100, router, ROUTING)
        // and this one (Integer.MAX_VALUE, activity, ACTIVITY), since {tiCourse} here has no
        // constraint.
        list.add(new RouteMeta("/{tiCourse}/mkds/{mkdsId:\\d+}/question",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.mkds.question.QuestionActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
