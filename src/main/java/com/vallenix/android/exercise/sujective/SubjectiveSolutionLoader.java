package com.vallenix.android.exercise.sujective;

import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.ExerciseLoaderImpl;
import com.vallenix.android.exercise.objective.solution.SolutionParams;

import java.util.function.BiFunction;
import java.util.function.Function;

import unnamed.ExerciseCacheHolder;
import unnamed.ExerciseReportParams;
import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseSource;
import unnamed.ExerciseViewFactory;
import unnamed.RouteRequest;
import unnamed.SpecialSolutionPlugin;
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

    /** Loads the solutions (as S) of the exercise (blocking). */
    public interface SolutionLoader<S> {
        S load(Exercise exercise, ExerciseSource source) throws Exception;
    }

    /** Makes the entry point of the loaded exercise, its report and its solutions. */
    public interface EntryBuilder<T, S> {
        ExerciseRouteHandler build(Exercise exercise, T report, S solutions, BaseActivity activity);
    }

    /** What the second form loaded beside the exercise. */
    private static class Loaded<T, S> {
        T report;
        S solutions;
    }

    /** The entry point of an analysis that has its own screen (the plugin's). */
    public static class PresenterCreator {
        private final SpecialSolutionPlugin plugin;

        public PresenterCreator(SolutionParams params, SpecialSolutionPlugin plugin) {
            this.plugin = plugin;
        }

        public ExerciseRouteHandler create(Exercise exercise, Object report, Object solutions, BaseActivity activity) {
            return plugin.create(activity);
        }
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

    public <T, S> SubjectiveSolutionLoader(SolutionParams params, ExerciseFetcher fetcher, SolutionOptionLoader<T> reportLoader,
                                    SolutionLoader<S> solutionLoader, EntryBuilder<T, S> entryBuilder) {
        this(new Loaded<>(), fetcher, reportLoader, solutionLoader, entryBuilder);
    }

    private <T, S> SubjectiveSolutionLoader(Loaded<T, S> loaded, ExerciseFetcher fetcher, SolutionOptionLoader<T> reportLoader,
                                     SolutionLoader<S> solutionLoader, EntryBuilder<T, S> entryBuilder) {
        super(source -> {
            Exercise exercise = fetcher.get(source);
            loaded.report = reportLoader.loadReport(exercise, source);
            loaded.solutions = solutionLoader.load(exercise, source);
            return exercise;
        }, (exercise, activity) -> entryBuilder.build(exercise, loaded.report, loaded.solutions, activity));
    }
}
