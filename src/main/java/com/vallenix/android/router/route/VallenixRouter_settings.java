/*
 * Registers one route: each call to routeList builds a fresh list holding a single RouteMeta that
 * maps the path "/settings/recommend/switch" to RecommendSwitchActivity as an activity route.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.gwy.settings.recommend.RecommendSwitchActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_settings implements RouteProvider {
  @Override
  public List<RouteMeta> routeList() {
    List<RouteMeta> list = new ArrayList<>();

    list.add(new RouteMeta("/settings/recommend/switch", Integer.MAX_VALUE, RecommendSwitchActivity.class, RouteMeta.Type.ACTIVITY));
    return list;
  }
}
