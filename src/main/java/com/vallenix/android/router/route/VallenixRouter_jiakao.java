/*
 * Supplies the two route entries for the key point screens. routeList returns a new list holding a
 * key point items pattern and a single-item detail pattern, both tagged ACTIVITY with
 * Integer.MAX_VALUE as the integer.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.jiakao.keypointdetail.JiakaoKeyPointDetailActivity;
import com.vallenix.android.jiakao.keypointitems.KeyPointItemsActivity;
import com.vallenix.android.router.model.RouteMeta;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteListProvider;

public class VallenixRouter_jiakao implements RouteListProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> routeMetaList = new ArrayList<RouteMeta>();

        routeMetaList.add(new RouteMeta("/jiakao/{tiCourseId}/keypoints/{keypointId}/items", Integer.MAX_VALUE, KeyPointItemsActivity.class, RouteMeta.Type.ACTIVITY));
        // Unlike the items pattern, this one starts with the {tiCourseId} placeholder instead of
        // /jiakao and adds an {itemId} segment.
        routeMetaList.add(new RouteMeta("/{tiCourseId}/keypoints/{keypointId}/items/{itemId}", Integer.MAX_VALUE, JiakaoKeyPointDetailActivity.class, RouteMeta.Type.ACTIVITY));
        return routeMetaList;
    }

}
