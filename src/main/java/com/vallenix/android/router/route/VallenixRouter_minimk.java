/*
 * Supplies the route table for the minimk screens: routeList builds a new ArrayList of RouteMeta
 * entries and returns it to whoever calls through the RouteProvider interface. Each entry pairs a
 * path pattern with an int, a target class and a Type of ACTIVITY or ROUTING. Nothing is cached or
 * shared between calls.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_minimk implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // The text after the colon in {exerciseId:\\d+} constrains that segment. The Java literal
        // \\d+ is the regex \d+, meaning one or more digits. The create entry next spells out a
        // literal segment in the same position instead.
        list.add(new RouteMeta("/{tiCourse}/minimk/{exerciseId:\\d+}",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.minimk.MiniMkQuestionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/minimk/create",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.minimk.MiniMkQuestionActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/report/minimkds/{exerciseId}",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.minimk.report.MiniMkdsReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/report/minimkds",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.minimk.report.MiniMkdsReportActivity.class, RouteMeta.Type.ACTIVITY));
        // /shenlun/report/minimkds/42 fits both this pattern and the {tiCourse} one two entries
        // up. They bind different activities and carry different ints, 2 here against
        // Integer.MAX_VALUE there.
        list.add(new RouteMeta("/shenlun/report/minimkds/{exerciseId}",
                               2,
                               com.vallenix.android.gwy.minimk.report.ShenlunMiniMkReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/shenlun/report/minimkds",
                               2,
                               com.vallenix.android.gwy.minimk.report.ShenlunMiniMkReportActivity.class, RouteMeta.Type.ACTIVITY));
        // This entry and the next are the only ones here typed ROUTING, both targeting router
        // classes in the exercise package; every other entry is ACTIVITY.
        list.add(new RouteMeta("/shenlun/minijam/analysis",
                               1,
                               com.vallenix.android.gwy.minimk.exercise.MiniMkSolutionRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/essay/minijam/exercise",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.minimk.exercise.ShenlunMiniMkExerciseRouter.class, RouteMeta.Type.ROUTING));
        list.add(new RouteMeta("/{tiCourse}/miniJam/latest",
                               Integer.MAX_VALUE,
                               com.vallenix.android.gwy.minimk.MiniMkdsInfoActivity.class, RouteMeta.Type.ACTIVITY));
        // ArrayList keeps insertion order, so the caller receives the entries in the order they
        // were added above.
        return list;
    }
}
