/*
 * Handles the "/essay/minijam/exercise" route by opening ExerciseContainer for answering a
 * subjective mini mock exercise under a timer. The route lambda copies the bundle into the intent
 * and attaches an ExerciseLoaderCreator. The creator injects bundle values into ExerciseParams
 * when it is constructed. Its create() picks the exercise source from those params, supplies
 * solutions for each exercise, and builds the answer screen with a forced countdown that cannot be
 * paused.
 */
package com.vallenix.android.gwy.minimk.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.exercise.ExerciseLoader;
import com.vallenix.android.exercise.retaindatasupplier.ExerciseSupplier;
import com.vallenix.android.exercise.sujective.SubjectiveExerciseLoader;
import com.vallenix.android.exercise.timer.TimerParam;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.RouteCallback;
import unnamed.RouteNavigator;
import unnamed.RouterDefaults;
import unnamed.RouteHandler;
import unnamed.RouteRequest;
import unnamed.RouteHelper;
import unnamed.Router;
import unnamed.SolutionSupplier;
import unnamed.ExerciseContainerHelper;

@Route({"/essay/minijam/exercise"})
public class ShenlunMiniMkExerciseRouter implements RouteHandler {
    @PathVariable
    public final String tiCourse = "shenlun";
    @PathVariable
    public long exerciseId;

    public ShenlunMiniMkExerciseRouter() {
    }

    @Override
    @Deprecated
    public boolean handle(final Context context, RouteRequest routeRequest, RouteCallback callback) {
        return RouterDefaults.handleDefault(this, context, routeRequest, callback);
    }

    @Override
    public boolean handle(final Context context, final RouteNavigator navigator, RouteRequest request, final Bundle bundle, final RouteCallback callback) {
        return RouteHelper.startRoute(context, bundle, "subjective_exercise_minimk", navigator, request, () -> {
            Intent intent = new Intent(context, ExerciseContainer.class);
                    intent.putExtras(bundle);
            // The creator reads its ids only from the bundle, through injection; the exerciseId
            // path field is not passed in.
            ExerciseContainerHelper.setLoaderCreator(intent, new ShenlunMiniMkExerciseRouter.ExerciseLoaderCreator("shenlun", bundle));
            navigator.navigate(intent, request.getPath(), request.getParams() == null ? null : request.getParams().getExtras());
            return true;
        });
    }

    public static class ExerciseLoaderCreator implements com.vallenix.android.exercise.ExerciseLoaderCreator {
        public static final long serialVersionUID = 5366893644409757229L;
        public final String tiCourse;
        public final ExerciseSupplier.ExerciseParams exerciseParams;

        public ExerciseLoaderCreator(String tiCourse, Bundle bundle) {
            this.tiCourse = tiCourse;
            this.exerciseParams = new ExerciseSupplier.ExerciseParams();
            // Injection runs in the constructor, so the ids are fixed when the route fires, not
            // when create() is called.
            Router.getInstance().inject(bundle, this.exerciseParams);
        }

        @Override
        public ExerciseLoader create() {
            return new SubjectiveExerciseLoader(
                    this.createExerciseSupplier(),
                    (exercise) -> new SolutionSupplier(this.tiCourse, exercise),
                    (exercise, solutions, activity) -> {
                        TimerParam param = new TimerParam();
                        // Clamps the elapsed time since the exercise was created to the range 1 to
                        // sheet.time. For example, 90,500 ms elapsed truncates to 90 and stays 90
                        // when sheet.time is 3600. An elapsed value of 4000 is cut to 3600. A zero
                        // or negative difference becomes 1, and so does a sheet.time of 0.
                        param.countDownElapsedSeconds = Math.max(1L, Math.min(exercise.sheet.time, TimeUnit.MILLISECONDS.toSeconds(exercise.getCurrentTime() - exercise.getCreatedTime())));
                        // The countdown is forced, quitting is forbidden and pausing is disabled,
                        // so the timer cannot be stopped.
                        param.forceCountDown = 1;
                        param.forbiddenQuit = true;
                        param.enablePause = false;
                        // Delegates to the default creator, adding only this course and the timer
                        // settings.
                        return (new SubjectiveExerciseLoader.DefaultCreator(ShenlunMiniMkExerciseRouter.ExerciseLoaderCreator.this.tiCourse, param)).create(exercise, solutions, activity);
                    });
        }

        /**
         * Picks the source in this order. A positive exerciseId wins. Next, a positive sheetId
         * together with a positive sheetType sends a "sheetId"/"type" query. Next, a positive
         * paperId sends a "paperId" query. For example, exerciseId 0, sheetId 12 and sheetType 0
         * skip the sheet branch. In the last case the non-positive paperId is passed to the id
         * constructor.
         */
        private ExerciseSupplier createExerciseSupplier() {
            if (this.exerciseParams.getExerciseId() > 0L) {
                return new ExerciseSupplier(this.tiCourse, this.exerciseParams.getExerciseId());
            } else if (this.exerciseParams.getSheetId() > 0L && this.exerciseParams.getSheetType() > 0) {
                // The anonymous HashMap subclass fills itself in an instance initializer and keeps
                // a reference to the enclosing creator.
                return new ExerciseSupplier(this.tiCourse, new HashMap<String, String>() {
                    {
                        this.put("sheetId", String.valueOf(ExerciseLoaderCreator.this.exerciseParams.getSheetId()));
                        this.put("type", String.valueOf(ExerciseLoaderCreator.this.exerciseParams.getSheetType()));
                    }
                });
            } else {
                return this.exerciseParams.getPaperId() > 0L ? 
                    new ExerciseSupplier(this.tiCourse, Collections.singletonMap("paperId", String.valueOf(this.exerciseParams.getPaperId()))) : 
                    new ExerciseSupplier(this.tiCourse, this.exerciseParams.getPaperId());
            }
        }
    }
}
