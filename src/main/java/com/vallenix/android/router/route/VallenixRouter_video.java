/*
 * Registers the video module's paths with the router. routeList returns a newly built list mapping
 * placeholder patterns to playback, casting, complaint, award, device test and WebRTC screens.
 * Every entry is of kind ACTIVITY. All but the video complaint path pass Integer.MAX_VALUE as the
 * integer argument, and that one passes 2.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.video.VideoRouter;
import com.vallenix.android.module.video.awardlist.AwardListActivity;
import com.vallenix.android.module.video.complain.ComplainCommentActivity;
import com.vallenix.android.module.video.complain.ComplainVideoActivity;
import com.vallenix.android.module.video.device.test.DeviceTestActivity;
import com.vallenix.android.module.video.dlna.DLNAControlActivity;
import com.vallenix.android.module.video.dlna.DLNASearchActivity;
import com.vallenix.android.module.video.play.page.mp4.Mp4Activity;
import com.vallenix.android.module.video.refact.webrtc.explore.live.LiveActivity;
import com.vallenix.android.module.video.refact.webrtc.explore.offline.OfflineActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_video implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // Mp4Activity is reached both by the player form, with the course after /mp4/player/, and
        // by the replay form, with the course first; both name that segment keCourse.
        list.add(new RouteMeta("/mp4/player/{keCourse}/episode/{episodeId}", Integer.MAX_VALUE, Mp4Activity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{keCourse}/video/replay/{episodeId}", Integer.MAX_VALUE, Mp4Activity.class, RouteMeta.Type.ACTIVITY));
        // VideoRouter is registered here as an ACTIVITY entry, with the course segment named
        // kePrefix.
        list.add(new RouteMeta("/{kePrefix}/episode/{episodeId}/play", Integer.MAX_VALUE, VideoRouter.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/video/dlna/searching", Integer.MAX_VALUE, DLNASearchActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/video/dlna/control", Integer.MAX_VALUE, DLNAControlActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/lottery/awards", Integer.MAX_VALUE, AwardListActivity.class, RouteMeta.Type.ACTIVITY));
        // This is the only entry in this file with 2 as the integer argument; the comment
        // complaint path below keeps Integer.MAX_VALUE.
        list.add(new RouteMeta("/ke/complain/video", 2, ComplainVideoActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/ke/complain/comment", Integer.MAX_VALUE, ComplainCommentActivity.class, RouteMeta.Type.ACTIVITY));
        // The two explore screens come from the imports. The entries after them name a second
        // OfflineActivity and LiveActivity, from the refact.webrtc packages, by full name, since a
        // simple class name can be imported only once per file.
        list.add(new RouteMeta("/webrtc/offline/explore/{kePrefix}/episode/{episodeId}", Integer.MAX_VALUE, OfflineActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/webrtc/live/explore/{kePrefix}/episode/{episodeId}", Integer.MAX_VALUE, LiveActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/webrtc/offline/{kePrefix}/episode/{episodeId}", Integer.MAX_VALUE, com.vallenix.android.module.video.refact.webrtc.offline.OfflineActivity.class, RouteMeta.Type.ACTIVITY));
        // Besides its /webrtc path, each of the two non-explore screens has a lecture form. That
        // form adds bizId and ends in video or live, for example /p/lecture/9/episode/5/video.
        list.add(new RouteMeta("/{kePrefix}/lecture/{bizId}/episode/{episodeId}/video", Integer.MAX_VALUE, com.vallenix.android.module.video.refact.webrtc.offline.OfflineActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/webrtc/live/{kePrefix}/episode/{episodeId}", Integer.MAX_VALUE, com.vallenix.android.module.video.refact.webrtc.live.LiveActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{kePrefix}/lecture/{bizId}/episode/{episodeId}/live", Integer.MAX_VALUE, com.vallenix.android.module.video.refact.webrtc.live.LiveActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/device/test", Integer.MAX_VALUE, DeviceTestActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
