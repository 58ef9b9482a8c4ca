/*
 * Supplies the router with four path patterns, each mapped to the activity that handles it, with
 * Integer.MAX_VALUE as the second RouteMeta argument.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.yiliao.keypoint.analysis.AnalysisActivity;
import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetailActivity;
import com.vallenix.android.module.yiliao.keypoint.home.KeypointBookActivity;

import java.util.ArrayList;
import java.util.List;

import com.vallenix.android.router.model.RouteMeta;
import unnamed.RouteProvider;

public class VallenixRouter_yiliao implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> data = new ArrayList<>();
        data.add(new RouteMeta("/yiliao/keypointanalysis/home", Integer.MAX_VALUE, KeypointBookActivity.class));
        data.add(new RouteMeta("/yiliao/keypoint/analysis", Integer.MAX_VALUE, AnalysisActivity.class));
        // Two patterns lead to AnalysisActivity; this one has brace segments where the course and
        // keypoint id vary, instead of the fixed yiliao prefix.
        data.add(new RouteMeta("/{tiCourse}/keypoint/analysis/{baseKeypointId}", Integer.MAX_VALUE, AnalysisActivity.class));
        data.add(new RouteMeta("/yiliao/chapter/detail/{chapterId}", Integer.MAX_VALUE, ChapterDetailActivity.class));
        return data;
    }
}
