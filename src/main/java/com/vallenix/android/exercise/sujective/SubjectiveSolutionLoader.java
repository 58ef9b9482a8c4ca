package com.vallenix.android.exercise.sujective;

import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.exercise.ExerciseLoaderImpl;
import com.vallenix.android.exercise.objective.solution.SolutionParams;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import unnamed.ExerciseCacheHolder;
import unnamed.ExerciseReportParams;
import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseSource;
import unnamed.ExerciseViewFactory;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ViewOptions;

/**
 * Loads a handed-in essay exercise with its report, for its analysis: the essay analysis screen of
 * the exercise opens and the container closes. In its second form the report (as T) and the
 * solutions are loaded beside the exercise and the entry point is built from all of them.
 */
public class SubjectiveSolutionLoader extends ExerciseLoaderImpl {

    /** Loads the report of the exercise (blocking). */
    public interface SolutionOptionLoader<T> {
        T loadReport(Exercise exercise, ExerciseSource source);
    }

    /** Makes the entry point of the loaded exercise, its report and its solutions. */
    public interface EntryBuilder<T> {
        ExerciseRouteHandler build(Exercise exercise, T report, List<Solution> solutions, BaseActivity activity);
    }

    /** What the second form loaded beside the exercise. */
    private static class Loaded<T> {
        T report;
        List<Solution> solutions;
    }

    public SubjectiveSolutionLoader(SolutionParams params, ExerciseFetcher fetcher,
                                    Function<Exercise, ExerciseCacheHolder> cacheHolder,
                                    BiFunction<Exercise, ExerciseSource, ExerciseReportParams> report) {
        super(source -> {
            Exercise exercise = fetcher.get(source);
            cacheHolder.apply(exercise);
            report.apply(exercise, source);
            return exercise;
        }, (exercise, activity) -> new ExerciseRouteHandler() {
            @Override
            public ViewOptions createViewOptions() {
                return new ViewOptions.Default();
            }

            @Override
            public ExerciseViewFactory create() {
                return (ViewGroup container) -> {
                    Router.getInstance().open(activity, new RouteRequest.Builder()
                            .path(String.format("/legacy/%s/analysis", params.tiCourse))
                            .param("tiCourse", params.tiCourse)
                            .param("exerciseId", exercise.getId())
                            .param("token", params.token)
                            .build());
                    activity.finish();
                };
            }
        });
    }

    public <T> SubjectiveSolutionLoader(SolutionParams params, ExerciseFetcher fetcher, SolutionOptionLoader<T> reportLoader,
                                    BiFunction<Exercise, ExerciseSource, List<Solution>> solutionLoader,
                                    EntryBuilder<T> entryBuilder) {
        this(new Loaded<>(), fetcher, reportLoader, solutionLoader, entryBuilder);
    }

    private <T> SubjectiveSolutionLoader(Loaded<T> loaded, ExerciseFetcher fetcher, SolutionOptionLoader<T> reportLoader,
                                     BiFunction<Exercise, ExerciseSource, List<Solution>> solutionLoader,
                                     EntryBuilder<T> entryBuilder) {
        super(source -> {
            Exercise exercise = fetcher.get(source);
            loaded.report = reportLoader.loadReport(exercise, source);
            loaded.solutions = solutionLoader.apply(exercise, source);
            return exercise;
        }, (exercise, activity) -> entryBuilder.build(exercise, loaded.report, loaded.solutions, activity));
    }
}
