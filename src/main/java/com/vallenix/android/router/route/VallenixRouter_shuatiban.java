package com.vallenix.android.router.route;

import com.vallenix.android.module.shuatiban.room.STBLiveRouter;
import com.vallenix.android.module.shuatiban.room.STBOfflineActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/**
 * Route table of the practice class (shuatiban): the episode trampoline at
 * /shuatiban/live/{keCourse}/{episodeId}, an activity that opens the replay, live or offline room, and the
 * offline room of the class (/shuatiban/offline/inner/{kePrefix}/{episodeId}).
 */
public class VallenixRouter_shuatiban implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta(
                "/shuatiban/live/{keCourse}/{episodeId}",
                Integer.MAX_VALUE,
                STBLiveRouter.class,
                RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta(
                "/shuatiban/offline/inner/{kePrefix}/{episodeId}",
                Integer.MAX_VALUE,
                STBOfflineActivity.class,
                RouteMeta.Type.ACTIVITY));
        return list;
    }
}
