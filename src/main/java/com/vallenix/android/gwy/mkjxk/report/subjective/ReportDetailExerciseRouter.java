/*
 * Routes the non-legacy detail_exercise path to the generic ExerciseContainer. Control passes from
 * handle through RouteHelper.startRoute to a lambda. The lambda copies the incoming bundle into an
 * intent and attaches a SubjectExerciseLoaderCreator. In the container, create builds a
 * SubjectiveSolutionLoader that needs the exercise first. It then loads the manual report and the
 * solutions for that exercise, and finally builds the page. The page's analysis entry opens an
 * analysis URL that is keyed by the sheet name.
 */
package com.vallenix.android.gwy.mkjxk.report.subjective;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.ExerciseLoaderCreator;
import com.vallenix.android.exercise.objective.solution.SolutionParams;
import com.vallenix.android.exercise.retaindatasupplier.ExerciseSupplier;
import com.vallenix.android.exercise.sujective.SubjectiveSolutionLoader;
import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import unnamed.ActivityRef;
import unnamed.AnalysisEntryAdapter;
import unnamed.AnalysisRouteUrls;
import unnamed.ExerciseContainerHelper;
import unnamed.ExerciseReportParams;
import unnamed.ExerciseSource;
import unnamed.ReportApiLocator;
import unnamed.ReportFetcher;
import unnamed.ReportService;
import unnamed.RouteCallback;
import unnamed.RouteHandler;
import unnamed.RouteHelper;
import unnamed.Navigator;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.RouterDefaults;
import unnamed.ServiceFactory;
import unnamed.SolutionListHolder;
import unnamed.SolutionOptions;
import unnamed.SolutionSupplier;
import unnamed.SubjectiveMkdsExercise;
import unnamed.SubjectiveSolutionBuilderFactory;
import unnamed.StringUtils;

/**
 * Serves the same path as the deprecated ReportDetailExerciseActivity, without its /legacy prefix.
 */
@Route("/{tiCourse}/jam_analysis/manual_report/detail_exercise")
public class ReportDetailExerciseRouter implements RouteHandler {
    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;

    @Override
    public boolean handle(Context context, RouteNavigator routeNavigator, RouteRequest request,
                         Bundle savedInstanceState, RouteCallback callback) {
        // Params are read from savedInstanceState, and that same bundle is copied into the
        // container intent, so both see the same values.
        SolutionParams params = new SolutionParams(savedInstanceState);
        // The launch lambda is handed to RouteHelper.startRoute under the key
        // detail_exercise_solution, and it reports success by returning true.
        return RouteHelper.startRoute(context, savedInstanceState, "detail_exercise_solution",
                routeNavigator, request, () -> {
                    Intent intent = new Intent(context, ExerciseContainer.class);
                    intent.putExtras(savedInstanceState);
                    // The creator declares a serialVersionUID and travels with the intent, so its
                    // state is limited to params.
                    ExerciseContainerHelper.setLoaderCreator(intent, new SubjectExerciseLoaderCreator(params));
                    // The transition is turned into an options bundle only when the request has
                    // one, and null is passed otherwise.
                    routeNavigator.startActivity(intent, request.getRequestCode(),
                            request.getTransition() != null ? request.getTransition().toBundle() : null);
                    return true;
                });
    }

    /**
     * Creates the loader for one subjective exercise from the params it holds.
     */
    public static class SubjectExerciseLoaderCreator implements ExerciseLoaderCreator {
        public static final long serialVersionUID = -7884094536211392110L;

        public final SolutionParams params;

        public SubjectExerciseLoaderCreator(SolutionParams params) {
            this.params = params;
        }

        @Override
        public ExerciseLoader create() {
            // The solution supplier and the builder both take the loaded exercise, so the exercise
            // is loaded before the report and the solutions.
            SubjectiveSolutionLoader.SolutionOptionLoader<SolutionOptions> reportLoader = new ReportLoader();
            return new SubjectiveSolutionLoader(params,
                    new ExerciseSupplier(params.tiCourse, params.exerciseId),
                    reportLoader, (exercise, source) -> new SolutionSupplier(params.tiCourse,
                    exercise).get(source), (exercise, reportParam, solutions, activity) ->
                    SubjectiveSolutionBuilderFactory.builder()
                            .activityRef(new ActivityRef(activity))
                            .exercise(exercise)
                            .solutionParams(params)
                            .tiCourse(params.tiCourse)
                            .solutionListHolder(new SolutionListHolder(solutions))
                            .solutionOptions(reportParam)
                            .reportData(reportParam.getReportData())
                            .analysisEntryAdapter(new AnalysisEntryAdapter(new ExerciseAnalysisNavigator(params,
                                    exercise, activity)))
                            .build());
        }

        // Loads the manual report of the exercise and wraps it as solution options.
        public class ReportLoader implements SubjectiveSolutionLoader.SolutionOptionLoader<SolutionOptions> {
            @Override
            public SolutionOptions loadReport(Exercise exercise, ExerciseSource source) {
                // Blocks the calling thread until the manual report stream completes, using the
                // course and exercise id from the outer params with 0 as the middle argument.
                ReportFetcher fetcher =
                        new ReportFetcher<>(PrimeManualExerciseReport.class, () ->
                                ServiceFactory.create(ReportApiLocator.baseUrl(), ReportService.class)
                                        .getManualReport(params.tiCourse, 0, params.exerciseId).blockingLast());
                // The fetcher is a raw type, so its result is cast to ExerciseReport.
                ExerciseReport report = (ExerciseReport) fetcher.get(source);
                // Returns ExerciseReportParams as the SolutionOptions, which compiles only if that
                // type implements SolutionOptions.
                return new ExerciseReportParams(params.tiCourse, exercise, report);
            }
        }
    }

    @Deprecated
    @Override
    public boolean handle(Context context, RouteRequest request, RouteCallback callback) {
        // The older handle signature is passed straight to RouterDefaults.routeDeprecated.
        return RouterDefaults.routeDeprecated(this, context, request, callback);
    }

    /**
     * Opens the analysis page for the exercise behind a subjective solution page.
     */
    public static class ExerciseAnalysisNavigator implements SubjectiveMkdsExercise {
        public final SolutionParams params;
        public final Exercise exercise;
        public final BaseActivity activity;

        public ExerciseAnalysisNavigator(SolutionParams params, Exercise exercise, BaseActivity activity) {
            this.params = params;
            this.exercise = exercise;
            this.activity = activity;
        }

        @Override
        public void openAnalysis() {
            // An exercise without a sheet opens nothing.
            if (exercise.getSheet() == null) {
                return;
            }
            String tag = exercise.getSheet().getName();
            // An empty sheet name gives way to the exercise id. The legacy activity uses the paper
            // name instead.
            if (StringUtils.isEmpty(tag)) {
                tag = String.valueOf(params.exerciseId);
            }
            // For example, a sheet with no name and exerciseId 42 opens analysisUrl(tiCourse, 42,
            // "42").
            Navigator.open(activity, AnalysisRouteUrls.analysisUrl(params.tiCourse, params.exerciseId, tag));
        }
    }
}
