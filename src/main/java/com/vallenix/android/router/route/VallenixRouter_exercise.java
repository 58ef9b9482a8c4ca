/*
 * Registers two smartpen exercise routes to Activities, both with a word-character tiCourse and a
 * digit-only exerciseId. The entry path differs from the exercise path only by its trailing /entry
 * segment.
 */
package com.vallenix.android.router.route;

import com.vallenix.android.router.model.RouteMeta;
import com.vallenix.android.smartpen.exercise.EntryActivity;
import com.vallenix.android.smartpen.exercise.ExerciseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteMetaProvider;

public class VallenixRouter_exercise implements RouteMetaProvider {

    @Override
    public List<RouteMeta> routeList() {
        List<RouteMeta> list = new ArrayList<>();
        list.add(new RouteMeta("/smartpen/exercise/{tiCourse:\\w+}/{exerciseId:\\d+}/entry", Integer.MAX_VALUE, EntryActivity.class, RouteMeta.Type.ACTIVITY));
        list.add(new RouteMeta("/smartpen/exercise/{tiCourse:\\w+}/{exerciseId:\\d+}", Integer.MAX_VALUE, ExerciseActivity.class, RouteMeta.Type.ACTIVITY));
        return list;
    }
}
