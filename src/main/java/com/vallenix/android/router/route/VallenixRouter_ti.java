package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.ti.exercise.history.ExerciseHistoryActivity;
import com.vallenix.android.ti.pdf.DownloadPdfListActivity;
import com.vallenix.android.ti.userreport.UserReportActivity;
import com.vallenix.android.uni.activity.list.HistoryDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/**
 * Route table for the question-bank ("ti") screens, from their {@code @Route} declarations; the
 * practice tab's menu opens them by these paths (a menu item's own url, such as the ability report's, too).
 */
public class VallenixRouter_ti implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // The practice tab's wrong, favourite and note lists (the filter's name in the path).
        list.add(new RouteMeta("/{tiCourse}/{filter}/questions/keypoint-tree", Integer.MAX_VALUE, HistoryDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/exercise/history", Integer.MAX_VALUE, ExerciseHistoryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/download/pdf", Integer.MAX_VALUE, DownloadPdfListActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/user/report", Integer.MAX_VALUE, UserReportActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
