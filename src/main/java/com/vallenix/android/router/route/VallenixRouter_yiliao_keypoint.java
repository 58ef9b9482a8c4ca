/*
 * Registers the yiliao keypoint paths: a chapter detail keyed by chapterId, two patterns for the
 * analysis screen, and the keypoint book home. All are of kind ACTIVITY with Integer.MAX_VALUE,
 * and routeList returns a new list on each call.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.yiliao.keypoint.analysis.AnalysisActivity;
import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetailActivity;
import com.vallenix.android.module.yiliao.keypoint.home.KeypointBookActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_yiliao_keypoint implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/yiliao/chapter/detail/{chapterId}", Integer.MAX_VALUE, ChapterDetailActivity.class, RouteMeta.Type.ACTIVITY));
        // AnalysisActivity is reached by this fixed path, which has no placeholders, and by the
        // course-prefixed form below, which carries baseKeypointId in the path.
        list.add(new RouteMeta("/yiliao/keypoint/analysis", Integer.MAX_VALUE, AnalysisActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/keypoint/analysis/{baseKeypointId}", Integer.MAX_VALUE, AnalysisActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/yiliao/keypointanalysis/home", Integer.MAX_VALUE, KeypointBookActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
