/*
 * Handles the "/shenlun/minijam/analysis" route by opening ExerciseContainer with a loader for
 * reviewing a subjective exercise's solution. The router builds SolutionParams from the incoming
 * bundle, forces its course to "shenlun", and gives RouteHelper.startRoute a lambda that builds
 * the intent and navigates. The intent carries a SubjectExerciseLoaderCreator. That creator later
 * builds a SubjectiveSolutionLoader from an exercise supplier, a per-exercise cache holder and a
 * report fetched through ReportApi.
 */
package com.vallenix.android.gwy.minimk.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.ExerciseLoaderCreator;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.exercise.retaindatasupplier.ExerciseSupplier;
import com.vallenix.android.exercise.sujective.SubjectiveSolutionLoader;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.RouteCallback;
import unnamed.ReportApi;
import unnamed.ExerciseCacheHolder;
import unnamed.RouteNavigator;
import unnamed.RouterDefaults;
import unnamed.AppContextHolder;
import unnamed.RouteHandler;
import unnamed.ServiceFactory;
import unnamed.RouteRequest;
import unnamed.RouteHelper;
import unnamed.ReportFetcher;
import unnamed.ExerciseReportParams;
import unnamed.ExerciseContainerHelper;

@Route(
        priority = 1,
        value = {"/shenlun/minijam/analysis"}
)
public class MiniMkSolutionRouter implements RouteHandler {
    @PathVariable
    public final String tiCourse = "shenlun";
    // Declared as a path variable. It is read only when the navigation lambda runs, so the creator
    // gets the value the field holds at that moment.
    @PathVariable
    public long exerciseId;

    public MiniMkSolutionRouter() {
    }

    @Override
    @Deprecated
    public boolean handle(final Context context, RouteRequest routeRequest, RouteCallback callback) {
        // The older three-argument entry point passes this router to RouterDefaults instead of
        // building the intent itself.
        return RouterDefaults.handleDefault(this, context, routeRequest, callback);
    }

    @Override
    public boolean handle(final Context context, final RouteNavigator navigator, final RouteRequest request, final Bundle bundle, final RouteCallback callback) {
        final SolutionParams solutionParams = new SolutionParams(bundle);
        // Overwrites any course the bundle carried, so the supplier, the cache holder and the
        // report call all use "shenlun".
        solutionParams.tiCourse = this.tiCourse;
        // The lambda builds and fires the intent only when startRoute invokes it. Returning true
        // reports the route as handled.
        return RouteHelper.startRoute(context, bundle, "subjective_solution_minimk", navigator, request, () -> {
            Intent intent = new Intent(context, ExerciseContainer.class);
            intent.putExtras(bundle);
            ExerciseContainerHelper.setLoaderCreator(intent, new MiniMkSolutionRouter.SubjectExerciseLoaderCreator(solutionParams, MiniMkSolutionRouter.this.exerciseId));
            // Forwards the request path, and its extras only when the request has params;
            // otherwise it passes null.
            navigator.navigate(intent, request.getPath(), request.getParams() == null ? null : request.getParams().getExtras());
            return true;
        });
    }

    // Keeps only the params and the exercise id, so create() can build a fresh loader later
    // without any reference to the router.
    public static class SubjectExerciseLoaderCreator implements ExerciseLoaderCreator {
        public static final long serialVersionUID = 6740869780720158970L;
        public final SolutionParams params;
        public final long exerciseId;

        public SubjectExerciseLoaderCreator(SolutionParams params, long exerciseId) {
            this.params = params;
            this.exerciseId = exerciseId;
        }

        @Override
        public ExerciseLoader create() {
            // The arguments are, in order: the exercise source by course and id, a cache holder
            // made per loaded exercise, and a function that pairs each exercise with its report.
            return new SubjectiveSolutionLoader(this.params, new ExerciseSupplier(this.params.tiCourse, this.exerciseId), (exercise) -> {
                return new ExerciseCacheHolder(this.params.tiCourse, exercise);
            }, (exercise, source) -> {
                ReportFetcher<ExerciseReport> fetcher = new ReportFetcher<>(ExerciseReport.class, () -> {
                    ReportApi api = ServiceFactory.create(AppContextHolder.getContext(), ReportApi.class);
                    // blockingFirst() holds the calling thread until the API's first emission,
                    // then the response is unwrapped with getData().
                    return api.fetchReport(this.params.tiCourse, this.exerciseId, this.params.token).blockingFirst().getData();
                });
                ExerciseReport report = fetcher.get(source);
                // The report params carry the course, the exercise and whatever report the fetcher
                // returned for this source.
                return new ExerciseReportParams(this.params.tiCourse, exercise, report);
            });
        }
    }
}
