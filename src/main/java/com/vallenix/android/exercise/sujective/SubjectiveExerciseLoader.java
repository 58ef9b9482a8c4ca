package com.vallenix.android.exercise.sujective;

import android.view.ViewGroup;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.ExerciseLoaderImpl;
import com.vallenix.android.exercise.timer.TimerParam;

import java.util.function.Function;

import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseSource;
import unnamed.ExerciseViewFactory;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SolutionSupplier;
import unnamed.ViewOptions;

/**
 * Loads an essay (subjective) exercise to be answered: the exercise, the supplier of its solutions,
 * and the entry point made of both.
 */
public class SubjectiveExerciseLoader extends ExerciseLoaderImpl {

    /** Makes the entry point of a loaded exercise and the supplier (S) of its solutions. */
    public interface EntryCreator<S> {
        ExerciseRouteHandler create(Exercise exercise, S solutions, BaseActivity activity);
    }

    public <S> SubjectiveExerciseLoader(ExerciseFetcher fetcher, Function<Exercise, S> solutions,
                                    EntryCreator<S> entryCreator) {
        super(fetcher, (exercise, activity) -> entryCreator.create(exercise, solutions.apply(exercise), activity));
    }

    /**
     * The essay exercise screen with the given clock: the exercise opens there (the screen loads its
     * questions and answers itself) and the container closes.
     */
    public static class DefaultCreator implements EntryCreator<SolutionSupplier> {
        public final String tiCourse;
        public final TimerParam timerParam;

        public DefaultCreator(String tiCourse, TimerParam timerParam) {
            this.tiCourse = tiCourse;
            this.timerParam = timerParam;
        }

        @Override
        public ExerciseRouteHandler create(Exercise exercise, SolutionSupplier solutions, BaseActivity activity) {
            return new ExerciseRouteHandler() {
                @Override
                public ViewOptions createViewOptions() {
                    return new ViewOptions.Default();
                }

                @Override
                public ExerciseViewFactory create() {
                    return (ViewGroup container) -> {
                        Router.getInstance().open(activity, new RouteRequest.Builder()
                                .path("/legacy/shenlun/exercise/" + exercise.getId())
                                .param("tiCourse", tiCourse)
                                .param("countDownElapsedSeconds", (int) timerParam.countDownElapsedSeconds)
                                .param("forceCountDown", timerParam.forceCountDown)
                                .param("enablePause", timerParam.enablePause)
                                .param("forbiddenQuit", timerParam.forbiddenQuit)
                                .build());
                        activity.finish();
                    };
                }
            };
        }
    }
}
