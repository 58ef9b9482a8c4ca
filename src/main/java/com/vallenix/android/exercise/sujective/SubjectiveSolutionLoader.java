package com.vallenix.android.exercise.sujective;

import android.view.ViewGroup;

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
import unnamed.Router;
import unnamed.ViewOptions;

/**
 * Loads a handed-in essay exercise with its report, for its analysis: the essay analysis screen of
 * the exercise opens and the container closes.
 */
public class SubjectiveSolutionLoader extends ExerciseLoaderImpl {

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
}
