package com.vallenix.android.router.route;

import com.vallenix.android.module.recite.keypoints.KeyPointsActivity;
import com.vallenix.android.module.recite.keypoints.ReciteStudyRoomActivity;

import java.util.ArrayList;
import java.util.List;

import com.vallenix.android.router.model.RouteMeta;
import unnamed.RouteProvider;

/**
 * Registers the recite key points screen: "/recite/subject/{subjectId}" (the path its own next-group
 * button opens) and the study room's recite sheet: "/recite/study/room/{materialId}?startTime=" (the
 * recite room's notice opens it with the room's sheet).
 */
public class VallenixRouter_recite implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<RouteMeta>();
        list.add(new RouteMeta("/recite/subject/{subjectId}", KeyPointsActivity.class));
        list.add(new RouteMeta("/recite/study/room/{materialId}", ReciteStudyRoomActivity.class));
        return list;
    }

}
