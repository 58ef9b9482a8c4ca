package com.vallenix.android.exercise;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.vallenix.android.base.activity.BaseActivity;

import unnamed.ExerciseSource;

/**
 * Runs a loader on a screen: the screen's content becomes the container, the exercise loads (anew,
 * or restored with a recreated screen) and its entry point is put in; a failed load closes it.
 */
public class ExerciseContainerUI {

    private final ExerciseLoader loader;

    public ExerciseContainerUI(ExerciseLoader loader) {
        this.loader = loader;
    }

    public void attach(BaseActivity activity, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        loader.getExercise(savedInstanceState == null ? ExerciseSource.REMOTE : ExerciseSource.RESTORED)
                .observe(activity, rsp -> {
                    if (rsp.getData() == null) {
                        activity.finish();
                        return;
                    }
                    loader.createExerciseEntryPoint(rsp.getData(), activity).create().attach(content);
                });
    }
}
