/*
 * Registers one route with the router: routeList returns a new list in which the path
 * /util/network/test opens NetworkDiagnoseActivity.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.module.network_test.activity.NetworkDiagnoseActivity;

import java.util.ArrayList;
import java.util.List;

import com.vallenix.android.router.model.RouteMeta;
import unnamed.RouteProvider;

public class VallenixRouter_networktest implements RouteProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<RouteMeta>();
        list.add(new RouteMeta("/util/network/test", NetworkDiagnoseActivity.class));
        return list;
    }

}
