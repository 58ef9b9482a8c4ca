/*
 * Registers one path, /pdf/view, which has no placeholders and opens PdfViewActivity; routeList
 * returns a new single-entry list on each call.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.pdf.viewer.PdfViewActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteProvider;

public class VallenixRouter_viewer implements RouteProvider {
    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/pdf/view", Integer.MAX_VALUE, PdfViewActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
