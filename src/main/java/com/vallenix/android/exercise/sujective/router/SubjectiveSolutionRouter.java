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
 * The ROUTING entry of an essay's analysis: the essay analysis screen ("/legacy/{tiCourse}/analysis"), or for
 * the prime manual its analysis screen ("/inner/..."), with the request's parameters.
 */
@Route({"/{tiCourse:shenlun|zhyynl}/analysis", "/{tiCourse}/prime_manual/analysis"})
public class SubjectiveSolutionRouter implements RouteHandler {

    @PathVariable
    public String tiCourse;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path(request.getPath().split("\\?")[0].endsWith("/prime_manual/analysis")
                        ? String.format("/inner/%s/prime_manual/analysis", tiCourse)
                        : String.format("/legacy/%s/analysis", tiCourse))
                .requestCode(request.getRequestCode());
        for (String key : bundle.keySet()) {
            builder.param(key, bundle.get(key));
        }
        return Router.getInstance().open(context, builder.build());
    }
}
