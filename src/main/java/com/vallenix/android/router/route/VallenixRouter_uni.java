package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.uni.activity.addon.WebBrowseActivity;
import com.vallenix.android.uni.activity.guide.TemplatePracticeGuideActivity;
import com.vallenix.android.uni.activity.list.GiantsActivity;
import com.vallenix.android.uni.activity.papers.PapersGroupActivity;
import com.vallenix.android.uni.activity.papers.list.PapersActivity;
import com.vallenix.android.uni.feature.mijuan.MijuanReportActivity;
import com.vallenix.android.uni.feature.pk.activity.PKHomeActivity;
import com.vallenix.android.uni.feature.pk.activity.PKMatchActivity;
import com.vallenix.android.uni.feature.pk.activity.PKResultActivity;
import com.vallenix.android.uni.feature.points.activity.MyPointsActivity;
import com.vallenix.android.uni.wechat.WechatMiniAppLauncher;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/** Route table of the uni generation's screens that the newer code opens by path. */
public class VallenixRouter_uni implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/browser", Integer.MAX_VALUE, WebBrowseActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/wechat/miniapp", Integer.MAX_VALUE, WechatMiniAppLauncher.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/paper/group", Integer.MAX_VALUE, PapersGroupActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/smartpaper/guide", Integer.MAX_VALUE, TemplatePracticeGuideActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/label/paper/list", Integer.MAX_VALUE, PapersActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/giant/list", Integer.MAX_VALUE, GiantsActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{tiCourse}/report/mijuan", Integer.MAX_VALUE, MijuanReportActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{course}/pk/home", Integer.MAX_VALUE, PKHomeActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{course}/pk/result", Integer.MAX_VALUE, PKResultActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/{course}/pk/match", Integer.MAX_VALUE, PKMatchActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/my/points", Integer.MAX_VALUE, MyPointsActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
