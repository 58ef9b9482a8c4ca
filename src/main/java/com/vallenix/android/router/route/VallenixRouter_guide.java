/*
 * Registers three new-user guide screens under fixed /newUserGuide paths, each with
 * Integer.MAX_VALUE as the second argument and none with a placeholder.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.gwy.guide.exercise.ExerciseGuideActivity;
import com.vallenix.android.module.gwy.guide.exercise.SubjectSummaryActivity;
import com.vallenix.android.module.gwy.guide.paper.PaperCourseSelectActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteMetaProvider;

public class VallenixRouter_guide implements RouteMetaProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/newUserGuide/paper", Integer.MAX_VALUE, PaperCourseSelectActivity.class, RouteMeta.Type.ACTIVITY));
        // These fixed paths stay clear of the "/{tiCourse}/exercise/..." patterns in
        // VallenixRouter_gwy_question only through constraints. "summary" is not digits, and
        // "newUserGuide" fails tiCourse:shenlun.
        list.add(new RouteMeta("/newUserGuide/exercise", Integer.MAX_VALUE, ExerciseGuideActivity.class, RouteMeta.Type.ACTIVITY));
        // One segment longer than the exercise guide path above, so the two are told apart by
        // segment count.
        list.add(new RouteMeta("/newUserGuide/exercise/summary", Integer.MAX_VALUE, SubjectSummaryActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
