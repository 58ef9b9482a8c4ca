/*
 * Supplies the router with the study room paths. routeList builds a new list on each call, mapping
 * patterns to the room, room list, payment, sale center, live Q&A, playback, home and history
 * screens, all of kind ACTIVITY. The two sale center entries pass 1 as the integer argument and
 * every other entry passes Integer.MAX_VALUE, the same split as the training camp sale paths.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.zixi.buy.ZixiPayActivity;
import com.vallenix.android.module.zixi.buy.ZixiSaleCenterActivity;
import com.vallenix.android.module.zixi.gridroom.RoomWrapperActivity;
import com.vallenix.android.module.zixi.history.HistoryActivity;
import com.vallenix.android.module.zixi.home.ZixiHomeActivity;
import com.vallenix.android.module.zixi.playback.RecitePlaybackActivity;
import com.vallenix.android.module.zixi.playback.ZixiPlaybackActivity;
import com.vallenix.android.module.zixi.qa.LiveQaActivity;
import com.vallenix.android.module.zixi.roomlist.DrillRoomListActivity;
import com.vallenix.android.module.zixi.studyroom.StudyRoomActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_zixi implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // RoomWrapperActivity has a four-segment form and a five-segment form that adds
        // {playback}. The segment count keeps the two apart, and /zixi/room/list, with three
        // segments, apart from both.
        list.add(new RouteMeta("/zixi/room/{zixiId}/{lessonId}", Integer.MAX_VALUE, RoomWrapperActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/zixi/room/{zixiId}/{lessonId}/{playback}", Integer.MAX_VALUE, RoomWrapperActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/zixi/room/list", Integer.MAX_VALUE, DrillRoomListActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/studyroom/pay", Integer.MAX_VALUE, ZixiPayActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/studyroom/buy", 1, ZixiSaleCenterActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/sale/guide/center/primestudyroom", 1, ZixiSaleCenterActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/zixi/qa/{kePrefix}/{episodeId}", Integer.MAX_VALUE, LiveQaActivity.class, RouteMeta.Type.ACTIVITY));
        // The recite playback pattern has one more leading segment than the /studyroom/playback/
        // pattern below, so /recite/studyroom/playback/3/4 fits only RecitePlaybackActivity.
        list.add(new RouteMeta("/recite/studyroom/playback/{zixiId}/{lessonId}", Integer.MAX_VALUE, RecitePlaybackActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/studyroom/playback/{zixiId}/{lessonId}", Integer.MAX_VALUE, ZixiPlaybackActivity.class, RouteMeta.Type.ACTIVITY));
        // ZixiHomeActivity sits behind three patterns: this fixed one, a course-prefixed one, and
        // a detail form that carries roomId.
        list.add(new RouteMeta("/studyroom/home", Integer.MAX_VALUE, ZixiHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/studyroom/home", Integer.MAX_VALUE, ZixiHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/studyroom/detail/{roomId}", Integer.MAX_VALUE, ZixiHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/studyroom/room/{zixiId}/{lessonId}", Integer.MAX_VALUE, StudyRoomActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/zixi/history/{type}/room", Integer.MAX_VALUE, HistoryActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
