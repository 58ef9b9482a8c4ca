/*
 * Opens the analysis view of a camp exercise. It starts ExerciseContainer with a
 * SubjectExerciseLoaderCreator holding SolutionParams from the saved state and productId from the
 * path. create() assembles a SubjectiveSolutionLoader from four parts: an exercise supplier, a
 * builder that fetches the report and wraps it in ExerciseReportParams, a CampApi call that turns
 * camp solutions into UniSolutions, and a presenter creator. The presenter creator adds a
 * special-solution plugin and wraps the result without a timer. The course and exercise id come
 * only from SolutionParams, not from route fields.
 */
package com.vallenix.android.shenlun.trainingcamp.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.ExerciseLoaderCreator;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.exercise.retaindatasupplier.ExerciseSupplier;
import com.vallenix.android.exercise.sujective.SubjectiveSolutionLoader;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.shenlun.trainingcamp.data.CampSolution;

import java.util.List;

import unnamed.ApiCreator;
import unnamed.ApiUrls;
import unnamed.CampApi;
import unnamed.ExerciseContainerHelper;
import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseReportParams;
import unnamed.ExerciseReportSupplier;
import unnamed.ReportFetcher;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteHelper;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.RouterDefaults;
import unnamed.ShenlunExercisePresenter;
import unnamed.ShenlunSpecialSolution;
import unnamed.SpecialSolutionPlugin;

@Route("/{tiCourse}/camp/{productId}/analysis/{exerciseId}")
public class ShenlunCampSolutionRouter implements RouteHandler {

    /**
     * productId is the only field bound from the path; the other route segments are not read into
     * fields here.
     */
    @PathVariable
    public long productId;

    @Override
    public boolean handle(final Context context, final RouteNavigator controller,
                          final RouteRequest request, Bundle savedState,
                          final RouteCallback callback) {
        // params is built before startRoute, outside the lambda, and the lambda captures that same
        // object for the creator.
        final SolutionParams params = new SolutionParams(savedState);
        return RouteHelper.startRoute(context, savedState, "shenlun_camp_solution", controller, request, () -> {
            final Intent intent = new Intent(context, ExerciseContainer.class);
            intent.putExtras(savedState);
            ExerciseContainerHelper.setLoaderCreator(intent, new SubjectExerciseLoaderCreator(params, productId));
            controller.startActivity(intent, request.getRequestCode(), request.getOptions() == null ? null : request.getOptions().toBundle());
            return true;
        });
    }

    @Override
    @Deprecated
    public boolean handle(final Context context,
                          final RouteRequest request,
                          final RouteCallback callback) {
        return RouterDefaults.routeDeprecated(this, context, request, callback);
    }

    public static class SubjectExerciseLoaderCreator implements ExerciseLoaderCreator {
        public static final long serialVersionUID = -5327969440121713100L;

        public final SolutionParams params;
        public final long productId;

        public SubjectExerciseLoaderCreator(SolutionParams params, long productId) {
            this.params = params;
            this.productId = productId;
        }

        @Override
        public ExerciseLoader create() {
            // Every part reads the course and exercise id from the same params object kept by this
            // creator.
            return new SubjectiveSolutionLoader(this.params,
                    new ExerciseSupplier(this.params.tiCourse, this.params.exerciseId),
                    (e, userExerciseYtk) -> {
                        // A new report supplier is created on each call. It fetches the report here,
                        // on the loading thread, with the retained userExerciseYtk.
                        ReportFetcher<ExerciseReport> reportSupplier = new ExerciseReportSupplier(this.params.tiCourse, this.params.exerciseId);
                        return new ExerciseReportParams(this.params.tiCourse, e, reportSupplier.get(userExerciseYtk));
                    },
                    (e, reportYtk) -> {
                        // Solutions are requested with the creator's productId and the loaded
                        // exercise's id; execute() blocks until the response arrives.
                        TiRsp<List<CampSolution>> solutionRsp =
                                ApiCreator.create(ApiUrls.getBaseUrl(this.params.tiCourse),
                                        CampApi.class).getSolutions(productId, e.getId()).execute();
                        return CampSolution.toUniSolutions(solutionRsp.getData());
                    },
                    (exercise, userAnswer, solutions, activityRef) -> {
                        // A new ShenlunSpecialSolution is built for each presenter, from the
                        // course and the loaded exercise.
                        ShenlunSpecialSolution shenlunSpecialSolution = new ShenlunSpecialSolution(this.params.tiCourse, exercise);
                        // The base presenter comes from the loader's own PresenterCreator, with
                        // the special solution supplied as its plugin.
                        final ExerciseRouteHandler exercisePresenter = new SubjectiveSolutionLoader.PresenterCreator(params, new SpecialSolutionPlugin(shenlunSpecialSolution)).create(exercise, userAnswer, solutions, activityRef);
                        // Unlike the exercise route, no timer handle is passed to the wrapper
                        // here.
                        return new ShenlunExercisePresenter(exercisePresenter, null, activityRef);
                    }
            );
        }

        /**
         * Returns the given special solution unchanged; the exercise argument is not read.
         */
        public static ShenlunSpecialSolution identity(ShenlunSpecialSolution specialSolution, Exercise exercise) {
            return specialSolution;
        }
    }
}
