/*
 * Tracks whether the vocabulary entry is available, paired with the status it was checked for. One
 * instance per activity comes from ViewModelProvider, and the activity observes the pair to show
 * or hide the entry.
 */
package com.vallenix.android.training_camp.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.retrofit.observer.BaseApiObserver;

import unnamed.BaseViewModel;
import unnamed.CampApi;
import unnamed.ObservableResult;
import android.util.Pair;
import androidx.lifecycle.ViewModelProvider;

public class VocabularyViewModel extends BaseViewModel {

    public final ObservableResult<Pair<Boolean, CampHomeStatus>> vocabularyStatusLiveData =
            new ObservableResult<>();

    public static VocabularyViewModel getViewModel(BaseActivity activity) {
        return new ViewModelProvider(activity).get(VocabularyViewModel.class);
    }

    public void loadVocabularyStatus(final CampHomeStatus campHomeStatus) {
        // Skips the request when the last result was for the same product id, so repeated statuses
        // of one product cause one request; a new product's pair replaces the old one when its
        // answer arrives.
        if (vocabularyStatusLiveData.getValue() != null
                && vocabularyStatusLiveData.getValue().second.getProductId() == campHomeStatus.getProductId()) {
            //no need
        } else {
            CampApi.get().getVocabularyStatus(campHomeStatus.getCoursePrefix(), campHomeStatus.getProductId())
                    .subscribe(new BaseApiObserver<Boolean>() {
                        @Override
                        public void onSuccess(@NonNull Boolean value) {
                            vocabularyStatusLiveData.publish(new Pair<>(value, campHomeStatus));
                        }
                    });
        }
    }

    public LiveData<Pair<Boolean, CampHomeStatus>> getVocabularyStatusLiveData() {
        return vocabularyStatusLiveData;
    }

}
