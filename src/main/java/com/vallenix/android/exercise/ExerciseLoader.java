package com.vallenix.android.exercise;

import androidx.lifecycle.LiveData;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.io.Serializable;

import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseSource;

/**
 * What the exercise container ({@link ExerciseContainer}) shows: it loads the exercise, then makes
 * the entry point that puts the exercise on the screen.
 */
public interface ExerciseLoader extends Serializable {

    /** Loads the exercise off the main thread; the answer carries code 1 and the exercise, or no data. */
    LiveData<BaseRsp<Exercise>> getExercise(ExerciseSource source);

    ExerciseRouteHandler createExerciseEntryPoint(Exercise exercise, BaseActivity activity);

    /** Fetches an exercise; it may block on the network. */
    interface ExerciseFetcher {
        Exercise get(ExerciseSource source) throws Exception;
    }
}
