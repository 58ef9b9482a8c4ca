/*
 * Registers two yiliao mkds screens under course-prefixed paths: the enrollment home, and the exam
 * code check, which takes jamId from the path. Both are ACTIVITY entries with Integer.MAX_VALUE,
 * returned in a new list on each call.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.yiliao.mkds.enroll.VerifyExamCodeActivity;
import com.vallenix.android.module.yiliao.mkds.enroll.YiliaoMkdsEnrollActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_yiliao_mkds implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/{tiCourse}/hszgMkds/home", Integer.MAX_VALUE, YiliaoMkdsEnrollActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/shareMkds/verifyExamCode/{jamId}", Integer.MAX_VALUE, VerifyExamCodeActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
