/*
 * Opens a camp exercise for the course, product and exercise ids taken from the route path. It
 * starts ExerciseContainer with a loader creator attached to the intent. When the container calls
 * create(), the creator builds a subjective loader from three parts: an exercise supplier, a
 * report fetcher that pulls camp solutions from CampApi and converts them to UniSolutions, and a
 * presenter factory. The presenter factory makes a lifecycle-bound timer, builds the subjective
 * presenter, and wraps both in a ShenlunExercisePresenter. The TimerParam is read from the saved
 * state once, when the creator is built, and the same instance goes to both the timer and the
 * presenter.
 */
package com.vallenix.android.shenlun.trainingcamp.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.business.question.data.UniSolutions;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.retaindatasupplier.ExerciseSupplier;
import com.vallenix.android.exercise.sujective.SubjectiveExerciseLoader;
import com.vallenix.android.exercise.timer.TimerCreator;
import com.vallenix.android.exercise.timer.TimerParam;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.shenlun.trainingcamp.data.CampSolution;

import java.util.List;
import java.util.Locale;

import unnamed.ActivityRef;
import unnamed.ApiCreator;
import unnamed.ApiUrls;
import unnamed.CampApi;
import unnamed.ExerciseContainerHelper;
import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseTimer;
import unnamed.ReportLauncher;
import unnamed.ReportFetcher;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteHelper;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.RouterDefaults;
import unnamed.Router;
import unnamed.ShenlunExercisePresenter;
import unnamed.SolutionListHolder;
import unnamed.SubjectiveExercisePresenter;
import unnamed.SubjectiveExercisePresenterFactory;

@Route("/{tiCourse:shenlun}/camp/{productId}/exercise/{exerciseId}")
public class ShenlunCampExerciseRouter implements RouteHandler {
    /**
     * These annotated fields receive the path segments of the matched route, and handle reads them
     * when it builds the loader creator.
     */
    @PathVariable
    public String tiCourse;
    @PathVariable
    public long productId;
    @PathVariable
    public long exerciseId;

    @Override
    public boolean handle(final Context context, final RouteNavigator controller,
                          final RouteRequest request, Bundle savedState,
                          final RouteCallback callback) {
        // The launch is handed over as a lambda; it reports true once the container activity has
        // been asked to start.
        return RouteHelper.startRoute(context, savedState, "shenlun_camp_exercise", controller, request, () -> {
            final Intent intent = new Intent(context, ExerciseContainer.class);
            // Copying the saved state into the extras gives the container the same arguments this
            // route received.
            intent.putExtras(savedState);
            // The route fields are copied into the creator's own final fields now, so the loader
            // it builds does not depend on this handler instance later.
            ExerciseContainerHelper.setLoaderCreator(intent, new ExerciseLoaderCreator(tiCourse, productId, exerciseId, savedState));
            // Launch options are optional: with none, a null bundle is passed instead of calling
            // toBundle on null.
            controller.startActivity(intent, request.getRequestCode(), request.getOptions() == null ? null : request.getOptions().toBundle());
            return true;
        });
    }

    @Override
    @Deprecated
    public boolean handle(final Context context,
                          final RouteRequest request,
                          final RouteCallback callback) {
        // The older three-argument entry point does no work of its own and defers to
        // RouterDefaults.
        return RouterDefaults.routeDeprecated(this, context, request, callback);
    }

    public static class ExerciseLoaderCreator implements com.vallenix.android.exercise.ExerciseLoaderCreator {
        public static final long serialVersionUID = 2916073222377473044L;

        public final long productId;
        public final long exerciseId;
        public final String tiCourse;
        /**
         * This field is built from the saved state in the constructor, so every loader from this
         * creator shares one TimerParam.
         */
        public final TimerParam timerParam;

        public ExerciseLoaderCreator(final String tiCourse,
                                     final long productId, final long exerciseId,
                                     Bundle savedState) {
            this.productId = productId;
            this.exerciseId = exerciseId;
            this.tiCourse = tiCourse;
            timerParam = new TimerParam(savedState);
        }

        @Override
        public ExerciseLoader create() {
            // The second argument builds a fresh ReportFetcher for each exercise it is given; the
            // third is called with the loaded exercise, its solutions and the activity.
            return new SubjectiveExerciseLoader(
                    new ExerciseSupplier(tiCourse, exerciseId),
                    exercise -> new ReportFetcher<>(UniSolutions.class, () -> {
                        // The request uses the creator's productId together with the id of the
                        // loaded exercise, and execute() blocks until the response arrives.
                        TiRsp<List<CampSolution>> solutionRsp =
                                ApiCreator.create(ApiUrls.getBaseUrl(tiCourse),
                                        CampApi.class).getSolutions(productId,
                                        exercise.getId()).execute();
                        // The camp solution list is converted to UniSolutions, matching the type
                        // the fetcher was declared with.
                        return CampSolution.toUniSolutions(solutionRsp.getData());
                    }),
                    (exercise, solutions, activity) -> {
                        // The timer is tied to the activity's lifecycle, and the same handle is
                        // given to the builder and to the wrapping presenter.
                        final ExerciseTimer timerHandle = new TimerCreator(exercise, timerParam).create(activity.getLifecycle());
                        final SubjectiveExercisePresenter.Builder builder = SubjectiveExercisePresenterFactory.create();
                        builder.exercise(exercise);
                        builder.activityRef(new ActivityRef(activity));
                        builder.tiCourse(tiCourse);
                        builder.reportNavigation(
                                new ReportLauncher(getContext -> {
                                            RouteRequest.Builder routeBuilder = new RouteRequest.Builder();
                                            // The report path uses the creator's ids, not the
                                            // loaded exercise's: productId 12 and exerciseId 34
                                            // give "/shenlun/mix/report/12/34". Locale.ROOT keeps
                                            // the digits plain ASCII.
                                            routeBuilder.path(String.format(Locale.ROOT,
                                                    "/shenlun/mix/report/%d/%d",
                                                    productId, exerciseId));
                                            RouteRequest request = routeBuilder.build();
                                            // The report is opened from the activity the presenter
                                            // was created for.
                                            Router.getInstance().open(activity, request);
                                        }
                                )
                        );
                        builder.solutionList(new SolutionListHolder(solutions));
                        builder.timerParam(timerParam);
                        builder.timerHandle(timerHandle);

                        final ExerciseRouteHandler exercisePresenter = builder.build();
                        // The built presenter is wrapped together with its timer handle and the
                        // activity.
                        return new ShenlunExercisePresenter(exercisePresenter, timerHandle, activity);
                    }
            );
        }
    }
}
