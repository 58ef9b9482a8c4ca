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
 * The ROUTING entry of an essay exercise: the essay exercise screen under the same path with "/legacy" in
 * front, with the request's parameters.
 */
@Route({"/{tiCourse:shenlun}/exercise/{exerciseId:\\d+}", "/inner/{tiCourse}/prime_manual/exercise/{exerciseId:\\d+}",
        "/{tiCourse:shenlun}/exercise", "/{tiCourse:shenlun}/exercise/create"})
public class SubjectiveExerciseRouter implements RouteHandler {

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path("/legacy" + request.getPath().split("\\?")[0])
                .requestCode(request.getRequestCode());
        for (String key : bundle.keySet()) {
            builder.param(key, bundle.get(key));
        }
        return Router.getInstance().open(context, builder.build());
    }
}
