/*
 * A view model that fetches pure solutions for a fixed set of question ids. It publishes them
 * through the inherited solutionsData LiveData via SolutionSubscriber.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import unnamed.EssayApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.PureSolutionViewModel;
import io.reactivex.schedulers.Schedulers;

public class SolutionLoader extends PureSolutionViewModel {

    private final String tiCourse;
    private final int[] ids;

    public SolutionLoader(SolutionFactory factory) {
        // Copies tiCourse and the ids at construction rather than keeping the factory.
        this.tiCourse = factory.activity.tiCourse;
        this.ids = factory.ids;
    }

    /**
     * Static accessor that gives SolutionSubscriber the inherited solutionsData.
     */
    static MutableLiveData getSolutionData(SolutionLoader loader) {
        return loader.solutionsData;
    }

    @Override
    public void loadSolutions() {
        int[] qids = ids;
        Observable.fromCallable(() -> EssayApi.getPureSolutions(tiCourse, qids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SolutionSubscriber(this));
    }
}
