package com.vallenix.android.router.route;

import com.vallenix.android.module.course.activity.CourseSetSelectActivity;
import com.vallenix.android.module.course.activity.CourseSetSelectV2Activity;
import com.vallenix.android.module.course.activity.SelectInterestActivity;
import com.vallenix.android.module.course.activity.SubjectSelectActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/**
 * Route table for the course choice: the followed exams (the practice tab's add button, the title
 * bar's subject link) the course set choice (two versions) and the interests. A new list is built on every call.
 */
public class VallenixRouter_course implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/subject/select", Integer.MAX_VALUE, SubjectSelectActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/courseset/select", Integer.MAX_VALUE, CourseSetSelectActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/courseset/select/v2", Integer.MAX_VALUE, CourseSetSelectV2Activity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/interest/select", Integer.MAX_VALUE, SelectInterestActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
