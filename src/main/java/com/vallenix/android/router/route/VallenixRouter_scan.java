package com.vallenix.android.router.route;

import com.vallenix.android.module.scan.ScanRouter;
import com.vallenix.android.module.scan.hms.HMSScanActivity;
import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.uni.scan.ZXingScanActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

/** The scanner's routes: the camera-permission trampoline, the Huawei and the ZXing scan screens. */
public class VallenixRouter_scan implements RouteProvider {
  @Override
  public List<RouteMeta> routeList() {
    List<RouteMeta> list = new ArrayList<>();
    list.add(new RouteMeta("/scan_router", Integer.MAX_VALUE, ScanRouter.class, RouteMeta.Type.ACTIVITY));
    list.add(new RouteMeta("/hms/scan", Integer.MAX_VALUE, HMSScanActivity.class, RouteMeta.Type.ACTIVITY));
    list.add(new RouteMeta("/zxing/scan", Integer.MAX_VALUE, ZXingScanActivity.class, RouteMeta.Type.ACTIVITY));
    return list;
  }
}
