package com.vallenix.android.exercise.sujective.router;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.router.annotation.Route;

import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The ROUTING entry of an essay paper read without answering: the essay solution screen
 * ("/legacy/shenlun/solution"), which gets the paper id with the request's parameters.
 */
@Route({"/shenlun/solution", "/shenlun/history/paper/{paperId}"})
public class HistoryPaperReadOnlyRouter implements RouteHandler {

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path("/legacy/shenlun/solution")
                .requestCode(request.getRequestCode());
        for (String key : bundle.keySet()) {
            builder.param(key, bundle.get(key));
        }
        return Router.getInstance().open(context, builder.build());
    }
}
