package com.vallenix.android.router.route;

import com.vallenix.android.module.assistant.group.AssistantGroupActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/** The assistant module's routes: the assistant group home. */
public class VallenixRouter_assistant implements RouteProvider {
  @Override
  public List<RouteMeta> routeList() {
    List<RouteMeta> list = new ArrayList<>();
    list.add(new RouteMeta("/assistant/busiHomes", Integer.MAX_VALUE, AssistantGroupActivity.class, RouteMeta.Type.ACTIVITY));
    return list;
  }
}
