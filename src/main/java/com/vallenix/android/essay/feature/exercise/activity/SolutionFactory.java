/*
 * Gives ViewModelProvider a SolutionLoader built from the activity and the question ids.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import androidx.annotation.NonNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SolutionFactory implements ViewModelProvider.Factory {

    public final EssayAnalysisActivity activity;
    public final int[] ids;

    public SolutionFactory(EssayAnalysisActivity activity, int[] ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Ignores modelClass, so it works only when the class requested is SolutionLoader or a
        // supertype such as PureSolutionViewModel.
        return (T) new SolutionLoader(this);
    }
}
