/*
 * Supplies the route table for the interview practice screens. routeList builds a new list on each
 * call and adds RouteMeta entries in a fixed order. Each entry maps a path pattern and an integer
 * to a target class, and every entry is tagged ACTIVITY. The class keeps no state between calls.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.interview_jams.JpbInterviewJamRouter;
import com.vallenix.android.module.interview_jams.buy.JAMSaleCenterActivity;
import com.vallenix.android.module.interview_jams.buy.JAMSaleCenterRouter;
import com.vallenix.android.module.interview_jams.leader_less.LiveActivity;
import com.vallenix.android.module.interview_jams.leader_less.OfflineActivity;
import com.vallenix.android.module.interview_jams.prepare.InterviewPrepareActivity;
import com.vallenix.android.module.interview_jams.rank.RankActivity;
import com.vallenix.android.module.interview_jams.report.InterviewReportActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteListProvider;

public class VallenixRouter_interviewjams implements RouteListProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> routeMetaList = new ArrayList<RouteMeta>();

        // The /local pattern goes straight to the sale center activity. The plain buy pattern on
        // the next line and the sale guide pattern go to JAMSaleCenterRouter instead, and use 1
        // rather than Integer.MAX_VALUE as the integer.
        routeMetaList.add(new RouteMeta("/interview_mock/buy/local", Integer.MAX_VALUE, JAMSaleCenterActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/interview_mock/buy", 1, JAMSaleCenterRouter.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/sale/guide/center/interviewjam", 1, JAMSaleCenterRouter.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/leader_less_group/live/{episodeId}", Integer.MAX_VALUE, LiveActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/leader_less_group/offline/{episodeId}", Integer.MAX_VALUE, OfflineActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/interview_mock/rank", Integer.MAX_VALUE, RankActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/interview_mock/exam_report", Integer.MAX_VALUE, InterviewReportActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/jingpinban/interviewJam/{userInterviewJamId}", Integer.MAX_VALUE, JpbInterviewJamRouter.class, RouteMeta.Type.ACTIVITY));
        // Both the leader-less group package and the interview package define a LiveActivity and
        // an OfflineActivity. Java allows only one import per simple name, so this pair is written
        // fully qualified. Swapping the imports would change which screens the other pair of
        // patterns opens.
        routeMetaList.add(new RouteMeta("/interview/mock/live/{episodeId}", Integer.MAX_VALUE, com.vallenix.android.module.interview_jams.interview.LiveActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/interview/mock/offline/{episodeId}", Integer.MAX_VALUE, com.vallenix.android.module.interview_jams.interview.OfflineActivity.class, RouteMeta.Type.ACTIVITY));
        routeMetaList.add(new RouteMeta("/interview_mock/prepare", Integer.MAX_VALUE, InterviewPrepareActivity.class, RouteMeta.Type.ACTIVITY));
        return routeMetaList;
    }

}
