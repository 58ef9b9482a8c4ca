/*
 * Starts the exercise history screen from any Context through the shared startActivity helper,
 * passing true as its last flag.
 */
package com.vallenix.android.uni.feature.exercise.history;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.uni.feature.exercise.history.activity.ExerciseHistoryActivity;

public class ActivityUtils extends com.vallenix.android.uni.util.ActivityUtils{

    public static void toExerciseHistory(Context context){
        Intent intent = new Intent(context, ExerciseHistoryActivity.class);
        startActivity(context, intent, true);
    }

}
