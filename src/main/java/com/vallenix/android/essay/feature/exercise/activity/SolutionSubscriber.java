/*
 * Forwards a pure-solution result to its loader's LiveData. On error it posts null, which the
 * activity's observer ignores.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import com.vallenix.android.question.common.data.PureSolution;

import java.util.List;

import unnamed.ResponseObserver;

public class SolutionSubscriber extends ResponseObserver<List<PureSolution>> {

    private final SolutionLoader loader;

    public SolutionSubscriber(SolutionLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNext(List<PureSolution> result) {
        // Does not call super, so the list goes straight to the LiveData.
        SolutionLoader.getSolutionData(loader).postValue(result);
    }

    @Override
    public void onError(Throwable e) {
        SolutionLoader.getSolutionData(loader).postValue(null);
    }
}
