package com.vallenix.android.gwy.mkds.solution;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * The ROUTING entry of an essay mock exam's analysis ("/shenlun/analysis/mkds?jamId=", as its report
 * opens it): the essay analysis screen ("/legacy/{tiCourse}/analysis") of the exam.
 */
@Route(value = "/{tiCourse:shenlun|zhyynl}/analysis/mkds", priority = 1)
public class ShenlunMkdsSolutionRouter implements RouteHandler {

    @PathVariable
    public String tiCourse;
    @RequestParam
    public long jamId;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        return Router.getInstance().open(context, new RouteRequest.Builder()
                .path(String.format("/legacy/%s/analysis", tiCourse))
                .param("exerciseId", jamId)
                .requestCode(request.getRequestCode())
                .build());
    }
}
