/*
 * Registers one route, the literal path /kefu/chat with no variables, to ChatActivity as an
 * ACTIVITY with Integer.MAX_VALUE as the second argument; routeList returns a new list on each
 * call.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.kefu.chat.ChatActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_kefu implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta(
                "/kefu/chat",
                Integer.MAX_VALUE,
                ChatActivity.class,
                RouteMeta.Type.ACTIVITY));
        return list;
    }
}
