package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.uni.feature.address.activity.AddressEditActivity;
import com.vallenix.android.uni.feature.address.activity.AddressListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/** The address module's routes: the user's shipping addresses. */
public class VallenixRouter_address implements RouteProvider {
  @Override
  public List<RouteMeta> routeList() {
    List<RouteMeta> list = new ArrayList<>();
    list.add(new RouteMeta("/user/address/edit", Integer.MAX_VALUE, AddressEditActivity.class, RouteMeta.Type.ACTIVITY));
    list.add(new RouteMeta("/user/address/list", Integer.MAX_VALUE, AddressListActivity.class, RouteMeta.Type.ACTIVITY));
    return list;
  }
}
