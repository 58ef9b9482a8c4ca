package com.vallenix.android.training_camp.buy.trial;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.TrainingCampApi;

/**
 * The camp sale centre's trial offer for a leaving user: its retain text, asked for the course and
 * quiz and, once the user picked a product, for that product; and whether the user pressed buy.
 */
public class CampTrialViewModel extends ViewModel {

    private final String tiCourse;
    private final int quizId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String trialInfo;
    private boolean buyClicked;

    public CampTrialViewModel(String tiCourse, int quizId) {
        this.tiCourse = tiCourse;
        this.quizId = quizId;
    }

    public void loadTrialInfo() {
        load(TrainingCampApi.getInstance().hasTrialPopup(tiCourse, quizId));
    }

    public void setChosenProduct(long productId, int contentType) {
        load(TrainingCampApi.getInstance().hasTrialPopupWithContent(tiCourse, quizId, productId, contentType));
    }

    private void load(Observable<BaseRsp<TrialRetainDesc>> call) {
        disposables.add(call.subscribe(rsp -> trialInfo = rsp.getData() == null ? null : rsp.getData().getDesc(),
                e -> trialInfo = null));
    }

    /** The retain text; empty when there is no trial to offer. */
    public String getTrialInfo() {
        return trialInfo;
    }

    public boolean isBuyClicked() {
        return buyClicked;
    }

    public void setBuyClicked(boolean buyClicked) {
        this.buyClicked = buyClicked;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final String tiCourse;
        private final int quizId;

        public Factory(String tiCourse, int quizId) {
            this.tiCourse = tiCourse;
            this.quizId = quizId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new CampTrialViewModel(tiCourse, quizId);
        }
    }
}
