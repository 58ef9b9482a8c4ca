/*
 * Opens the mixed-exercise solution view for a camp product. The route path supplies the course
 * and exercise id, and a request parameter supplies the product id. The launched container
 * receives a SolutionLoaderCreator built from SolutionParams read from the saved state. Its loader
 * runs two steps in order. The loading step fetches the exercise, then the report, and stores the
 * report in an AtomicReference. The presenter step reads that reference, so it depends on the
 * loading step having run first.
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
import com.vallenix.android.exercise.ExerciseLoaderImpl;
import com.vallenix.android.exercise.objective.solution.ExerciseSolutionIndexManager;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.exercise.retaindatasupplier.ExerciseSupplier;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityRef;
import unnamed.ApiCreator;
import unnamed.ApiUrls;
import unnamed.CampApi;
import unnamed.ExerciseContainerHelper;
import unnamed.ExerciseReportParams;
import unnamed.MixSolutionPlugin;
import unnamed.MixSolutionPresenterFactory;
import unnamed.ReportFetcher;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteHelper;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.RouterDefaults;
import unnamed.SolutionPlugins;

@Route("/{tiCourse}/exercise/mix/{exerciseId}/solution")
public class ShenlunCampMixSolutionRouter implements RouteHandler {
    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;
    /**
     * productId comes from the query string rather than from the path.
     */
    @RequestParam
    public long productId;

    @Override
    public boolean handle(final Context context, final RouteNavigator controller,
                          final RouteRequest request, Bundle savedState,
                          final RouteCallback callback) {
        return RouteHelper.startRoute(context, savedState, "shenlun_camp_mix_solution", controller, request, () -> {
            final Intent intent = new Intent(context, ExerciseContainer.class);
            intent.putExtras(savedState);
            // The solution parameters are rebuilt from the saved state on each launch and passed
            // to the creator along with productId.
            ExerciseContainerHelper.setLoaderCreator(intent, new SolutionLoaderCreator(new SolutionParams(savedState), productId));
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

    public static class SolutionLoaderCreator implements ExerciseLoaderCreator {
        public static final long serialVersionUID = 6911073361258604006L;

        public final SolutionParams params;
        public final long productId;

        public SolutionLoaderCreator(SolutionParams params, long productId) {
            this.params = params;
            this.productId = productId;
        }

        @Override
        public ExerciseLoader create() {
            // The shared params object is changed on every create() call, so downloads stay
            // disabled for the presenter built from it.
            params.downloadEnable = false;
            // This reference hands the report from the loading lambda to the presenter lambda; it
            // holds null until the loading lambda has run.
            final AtomicReference<ExerciseReport> reportRef = new AtomicReference<>();
            // One fetcher is made per create() call. Its request is keyed by the exercise id from
            // params, the constant 30 and productId.
            final ReportFetcher<ExerciseReport> supplier = new ReportFetcher<>(ExerciseReport.class, () -> ApiCreator.create(ApiUrls.getBaseUrl(params.tiCourse),
                    CampApi.class).getReport(params.exerciseId, 30, productId).execute());
            return new ExerciseLoaderImpl(
                    reusedSuppliers -> {
                        // The exercise is fetched first, with the token from params, and the
                        // report is then fetched through the same reusedSuppliers.
                        Exercise exercise = new ExerciseSupplier(params.tiCourse, params.exerciseId, params.token).get(reusedSuppliers);
                        ExerciseReport exerciseReport = supplier.get(reusedSuppliers);
                        // The report is stored before the exercise is returned, so the later
                        // presenter step can read it.
                        reportRef.set(exerciseReport);
                        return exercise;
                    },
                    (exercise, activityRef) -> {
                        // reportRef.get() here yields the report stored by the loading step, or
                        // null if that step has not completed.
                        return MixSolutionPresenterFactory.create()
                                .params(params)
                                .exercise(exercise)
                                .tiCourse(params.tiCourse)
                                .activityRef(new ActivityRef(activityRef))
                                .indexManager(new ExerciseSolutionIndexManager(params.tiCourse, params.exerciseId, params.onlyError, params.index))
                                .reportParams(new ExerciseReportParams(params.tiCourse, exercise, reportRef.get()))
                                .productId(productId)
                                .plugins(new SolutionPlugins(Collections.singletonList(new MixSolutionPlugin(this, activityRef))))
                                .build();
                    }
            );
        }
    }
}
