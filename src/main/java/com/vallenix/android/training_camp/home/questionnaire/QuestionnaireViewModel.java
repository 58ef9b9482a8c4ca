/*
 * Loads one questionnaire for a course prefix, product id and extreme id, and submits the chosen
 * options, publishing each outcome through its own observable holder. Instances come from `of`,
 * which keys them in the activity's ViewModel store by those three values and builds them through
 * the nested factory. The questionnaire is fetched lazily on the first getter call and then kept
 * in its holder. A submission posts true or false to the submit holder and discards the returned
 * sub-exercise list.
 */
package com.vallenix.android.training_camp.home.questionnaire;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.training_camp.home.CampExercise;

import java.util.Collection;
import java.util.List;

import unnamed.BaseViewModel;
import com.vallenix.android.training_camp.services.CampTikuApis;
import androidx.lifecycle.ViewModel;
import unnamed.ObservableResult;
import androidx.lifecycle.ViewModelProvider;

public class QuestionnaireViewModel extends BaseViewModel {
    public final String coursePrefix;
    public final int productId;
    public final long extremeId;

    public final ObservableResult<Questionnaire> questionnaireLiveData = new ObservableResult<>();
    public final ObservableResult<Boolean> submitLiveData = new ObservableResult<>();

    /**
     * Lets ViewModelProvider build this view model with its three constructor arguments, which the
     * provider cannot supply on its own.
     */
    public static class QuestionnaireViewModelFactory implements ViewModelProvider.Factory {
        public final String coursePrefix;
        public final int productId;
        public final long extremeId;

        public QuestionnaireViewModelFactory(String coursePrefix, int productId, long extremeId) {
            this.coursePrefix = coursePrefix;
            this.productId = productId;
            this.extremeId = extremeId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> clazz) {
            // The requested class is not checked; `of` always asks for QuestionnaireViewModel, so
            // the unchecked cast matches there.
            return (T) new QuestionnaireViewModel(coursePrefix, productId, extremeId);
        }
    }

    public static QuestionnaireViewModel of(FragmentActivity activity,
                                            String coursePrefix,
                                            CampExercise exercise) {
        // The key separates instances per exercise within one activity: prefix "kj", product 12
        // and extreme id 345 give "questionnaire-kj-12-345". A second call with the same values
        // returns the stored instance, and the factory is not used. The exercise must not be null.
        return new ViewModelProvider(activity, new QuestionnaireViewModelFactory(coursePrefix, exercise.getProductId(), exercise.getExtremeId()))
                .get(String.format("questionnaire-%s-%s-%s", coursePrefix, exercise.getProductId(), exercise.getExtremeId()), QuestionnaireViewModel.class);
    }

    public QuestionnaireViewModel(String coursePrefix, int productId, long extremeId) {
        this.coursePrefix = coursePrefix;
        this.productId = productId;
        this.extremeId = extremeId;
    }

    public ObservableResult<Questionnaire> getQuestionnaireLiveData() {
        // A request is made only while no questionnaire is stored; after one arrives, later calls
        // return the holder without a request.
        if (questionnaireLiveData.getValue() == null) {
            CampTikuApis.create().getQuestionnaire(coursePrefix, productId, extremeId)
                    .subscribe(new ApiObserverNew<Questionnaire>() {
                        // Only success writes the holder, so after a failed load the value stays
                        // null and the next getter call requests again.
                        @Override
                        public void onSuccess(Questionnaire questionnaire) {
                            questionnaireLiveData.setValue(questionnaire);
                        }
                    });
        }
        return questionnaireLiveData;
    }

    public ObservableResult<Boolean> getSubmitResultLiveData() {
        return submitLiveData;
    }

    /**
     * Joins option ids with commas, e.g. ids 3, 7, 9 give "3,7,9"; an empty collection submits an
     * empty string.
     */
    public void submitOptions(Collection<Questionnaire.Option> options) {
        StringBuilder optionIds = new StringBuilder();
        for (Questionnaire.Option option : options) {
            optionIds.append(option.getId()).append(',');
        }
        // Drops the trailing comma; the length check keeps deleteCharAt from running on an empty
        // builder.
        if (optionIds.length() > 0) {
            optionIds.deleteCharAt(optionIds.length() - 1);
        }
        CampTikuApis.create().submitQuestionnaire(coursePrefix, productId, extremeId, optionIds.toString())
                .subscribe(new ApiObserverNew<List<CampExercise.SubExercise>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        // The base failure handling still runs before false is posted, so
                        // observers of the submit holder learn of the failure.
                        super.onFailed(e);
                        submitLiveData.setValue(false);
                    }

                    @Override
                    public void onSuccess(List<CampExercise.SubExercise> subExercises) {
                        // The sub-exercise list in the response is not used; only success is
                        // reported.
                        submitLiveData.setValue(true);
                    }
                });
    }
}
