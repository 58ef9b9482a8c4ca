package com.vallenix.android.gwy.mkds.exercise;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.router.annotation.Route;

import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The ROUTING entry of an essay mock exam's answering ("/essay/jam/exercise?jamId=",
 * "/shenlun/mkds/{jamId}/question"): the essay mock exam screen ("/legacy/essay/jam/exercise"), with the
 * request's parameters.
 */
@Route(value = {"/essay/jam/exercise", "/{tiCourse:shenlun}/mkds/{jamId:\\d+}/question"}, priority = 100)
public class SubjectiveMkdsRouter implements RouteHandler {

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path("/legacy/essay/jam/exercise")
                .requestCode(request.getRequestCode());
        for (String key : bundle.keySet()) {
            builder.param(key, bundle.get(key));
        }
        return Router.getInstance().open(context, builder.build());
    }
}
