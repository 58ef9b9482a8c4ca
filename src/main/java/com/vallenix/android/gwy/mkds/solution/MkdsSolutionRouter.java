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
 * The ROUTING entry of a mock exam's solutions ("/{tiCourse}/mkds/{mkdsId}/solution", as the report
 * opens them): the solution screen of the exam ("/legacy/..."), with the wrong ones only where asked.
 */
@Route("/{tiCourse}/mkds/{mkdsId:\\d+}/solution")
public class MkdsSolutionRouter implements RouteHandler {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long mkdsId;
    @RequestParam
    public boolean onlyError;

    @Override
    public boolean handle(Context context, RouteNavigator navigator, RouteRequest request, Bundle bundle,
                          RouteCallback callback) {
        return Router.getInstance().open(context, new RouteRequest.Builder()
                .path(String.format("/legacy/%s/mkds/%s/solution", tiCourse, mkdsId))
                .param("onlyError", onlyError)
                .requestCode(request.getRequestCode())
                .build());
    }
}
