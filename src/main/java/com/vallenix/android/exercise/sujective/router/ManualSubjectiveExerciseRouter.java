package com.vallenix.android.exercise.sujective.router;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The ROUTING entry of a prime-manual exercise answered with images: the essay exercise screen of that
 * exercise ("/legacy/inner/..."), with the request's parameters.
 */
@Route("/{tiCourse}/prime_manual/exercise/image/{exerciseId}")
public class ManualSubjectiveExerciseRouter implements RouteHandler {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public String exerciseId;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path(String.format("/legacy/inner/%s/prime_manual/exercise/%s", tiCourse, exerciseId))
                .requestCode(request.getRequestCode());
        for (String key : bundle.keySet()) {
            builder.param(key, bundle.get(key));
        }
        return Router.getInstance().open(context, builder.build());
    }
}
