package com.vallenix.android.exercise.objective.solution;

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
 * The ROUTING entry of an exercise's solutions: the solution screen of the exercise ("/legacy/..."), with the
 * request's parameters (index, onlyError, ...).
 */
@Route("/{tiCourse}/exercise/{exerciseId}/solution")
public class ExerciseSolutionRouter implements RouteHandler {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public String exerciseId;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path(String.format("/legacy/%s/exercise/%s/solution", tiCourse, exerciseId))
                .requestCode(request.getRequestCode());
        for (String key : bundle.keySet()) {
            builder.param(key, bundle.get(key));
        }
        return Router.getInstance().open(context, builder.build());
    }
}
