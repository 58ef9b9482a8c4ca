/*
 * Handles a route carrying a course and a user exercise id by opening the exercise container in
 * solution-browsing mode. The handler stores a loader creator in the intent, built from an index
 * manager keyed by the exercise id and a supplier that fetches the question list when asked. The
 * deprecated three-argument handle delegates to the default legacy helper.
 */
package com.vallenix.android.module.jingpinban.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.objective.RetainExerciseSupplier;
import com.vallenix.android.exercise.objective.browsersolution.BrowserIndexManager;
import com.vallenix.android.exercise.objective.browsersolution.BrowserSolutionLoaderCreator;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.ApiHost;
import unnamed.ExerciseBuilder;
import unnamed.ExerciseContainerHelper;
import unnamed.HomeworkApi;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.RouterDefaults;
import unnamed.ServiceFactory;

@Route(value = "/jingpinban/browseQuestion/{tiCourse}/{userExerciseId}")
public class HomeworkSolutionRouter implements RouteHandler {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long userExerciseId;

    @Override
    public boolean handle(Context context, RouteNavigator routeNavigator, RouteRequest request, Bundle args, RouteCallback routeCallback) {
        Intent intent = new Intent(context, ExerciseContainer.class);
        intent.putExtras(args);
        // The index key joins a fixed prefix with the exercise id, so each exercise gets its own
        // key. For example, id 42 gives "jingpinban_homework42".
        BrowserIndexManager indexManager = new BrowserIndexManager(tiCourse, "jingpinban_homework" + userExerciseId);
        ExerciseContainerHelper.putLoaderCreator(intent, new BrowserSolutionLoaderCreator(tiCourse, indexManager, new ExerciseSupplier(userExerciseId)));
        // Transition options on the request, when present, are forwarded as a bundle to the
        // activity start.
        final Bundle enterFromExtra = request.getActivityOptions() != null ? request.getActivityOptions().toBundle() : null;
        routeNavigator.startActivity(intent, request.getRequestCode(), enterFromExtra);
        return true;
    }

    @Override
    @Deprecated
    public boolean handle(Context context, RouteRequest request, RouteCallback routeCallback) {
        return RouterDefaults.handleLegacy(this, context, request, routeCallback);
    }

    public static class ExerciseSupplier extends RetainExerciseSupplier {

        public final long userExerciseId;

        public ExerciseSupplier(long userExerciseId) {
            this.userExerciseId = userExerciseId;
        }

        /**
         * Fetches the question info with blockingGet, so it blocks the calling thread until the
         * network call ends and must run off the main thread. A failed call rethrows from here.
         * The exercise is then built from the record's title and its question ids.
         */
        @Override
        public Exercise doGet() {
            HomeworkQuestionInfo exerciseRecord = ServiceFactory.create(ApiHost.getBaseUrl(), HomeworkApi.class)
                    .getQuestionInfo(userExerciseId)
                    .blockingGet()
                    .getData();
            String title = exerciseRecord.getTitle();
            return ExerciseBuilder.build(userExerciseId, exerciseRecord.getExtraInfo().getQuestionIds(), title);
        }
    }
}
