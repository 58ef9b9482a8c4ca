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
 * The ROUTING entry of an essay exercise on a searched paper: the essay exercise screen
 * ("/legacy/shenlun/exercise"), which gets searchPaperId with the request's parameters.
 */
@Route("/{tiCourse:shenlun}/search/paper/{searchPaperId:\\d+}")
public class ShenlunSearchPaperExerciseRouter implements RouteHandler {

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path("/legacy/shenlun/exercise")
                .requestCode(request.getRequestCode());
        for (String key : bundle.keySet()) {
            builder.param(key, bundle.get(key));
        }
        return Router.getInstance().open(context, builder.build());
    }
}
