/*
 * Lists the gufen routes, each going to one of four Activities with Integer.MAX_VALUE as the
 * second argument. GufenReportActivity and GufenEnrollActivity each have two paths. The report
 * paths differ by having or lacking a mkdsId, and the home paths by having or lacking a tiCourse
 * prefix.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.gufen.enroll.GufenEnrollActivity;
import com.vallenix.android.gufen.history.GufenHistoryActivity;
import com.vallenix.android.gufen.question.GufenExerciseActivity;
import com.vallenix.android.gufen.report.GufenReportActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteMetaProvider;

public class VallenixRouter_gufen implements RouteMetaProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // mkdsId accepts any segment. The fixed "gufen" segment keeps this apart from
        // "/{tiCourse}/exercise/{exerciseId}/report" in VallenixRouter_gwy_question.
        list.add(new RouteMeta("/{tiCourse}/gufen/{mkdsId}/report", Integer.MAX_VALUE, GufenReportActivity.class, RouteMeta.Type.ACTIVITY));
        // The forecast report opens the same report screen with no mkdsId segment.
        list.add(new RouteMeta("/{tiCourse}/report/forecast", Integer.MAX_VALUE, GufenReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/gufen/home", Integer.MAX_VALUE, GufenEnrollActivity.class, RouteMeta.Type.ACTIVITY));
        // Opens the same enroll screen as the line above, but with no tiCourse segment.
        list.add(new RouteMeta("/gufen/home", Integer.MAX_VALUE, GufenEnrollActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/gufen/history", Integer.MAX_VALUE, GufenHistoryActivity.class, RouteMeta.Type.ACTIVITY));
        // Same shape as the report path with a mkdsId, differing only in the last segment.
        list.add(new RouteMeta("/{tiCourse}/gufen/{mkdsId}/exercise", Integer.MAX_VALUE, GufenExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
