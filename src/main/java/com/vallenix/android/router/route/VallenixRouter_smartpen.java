package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.smartpen.book.detail.BookDetailActivity;
import com.vallenix.android.smartpen.book.pickimage.CropImageActivity;
import com.vallenix.android.smartpen.book.pickimage.PickPageActivity;
import com.vallenix.android.smartpen.config.PenConfigActivity;
import com.vallenix.android.smartpen.pair.PairActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteMetaProvider;

/**
 * Route table for the smartpen pages.
 */
public class VallenixRouter_smartpen implements RouteMetaProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        // A book by its id, or by one of its pen pages and the paper type; both values are digits.
        list.add(new RouteMeta("/smartpen/book/view/{bookId:\\d+}", Integer.MAX_VALUE, BookDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/smartpen/book/view/{smartpenPageId:\\d+}/{paperType:\\d+}", Integer.MAX_VALUE, BookDetailActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/smartpen/image/crop", Integer.MAX_VALUE, CropImageActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/smartpen/page/pick", Integer.MAX_VALUE, PickPageActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/smartpen/pair", Integer.MAX_VALUE, PairActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/smartpen/config", Integer.MAX_VALUE, PenConfigActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
