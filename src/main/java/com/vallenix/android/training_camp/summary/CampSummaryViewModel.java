/*
 * Holds the loaded camp summary in summaryLiveData and moves it forward as steps are finished.
 * Every load runs getCampSummary, prepareSummary, completeSummary and then an optional transform
 * before ResultObserver writes the result into the LiveData. Step events either submit the step
 * and reload with a pending step index, or, through completeStep, submit and then patch the
 * summary already held and emit it again. The activity reads currentStepIndex when it finishes.
 */
package com.vallenix.android.training_camp.summary;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.training_camp.summary.note.CampNote;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import unnamed.ObservableResult;
import unnamed.BaseViewModel;
import unnamed.ResultObserver;
import unnamed.DataResource;
import unnamed.CampApi;
import io.reactivex.Observable;
import com.vallenix.android.training_camp.services.CampTikuApis;
import com.vallenix.android.training_camp.services.CampTikuCommonApis;

public class CampSummaryViewModel extends BaseViewModel {


    /**
     * Used only for loading summaries; step submissions go through submitStepComplete instead.
     */
    public final CampTikuCommonApis repository;

    public final String tiCourse;
    public final int productId;
    public final long exerciseId;
    public final int courseId;

    public ObservableResult<DataResource> summaryLiveData = new ObservableResult<>();

    /**
     * Starts at 0 and is set only after a submission from completeStep succeeds.
     */
    public int currentStepIndex;

    public CampSummaryViewModel(CampTikuCommonApis repository, String tiCourse, int courseId, int productId, long exerciseId) {
        this.repository = repository;
        this.tiCourse = tiCourse;
        this.productId = productId;
        this.exerciseId = exerciseId;
        this.courseId = courseId;
    }

    public LiveData<DataResource> getSummaryData() {
        return summaryLiveData;
    }

    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    /**
     * Returns null while no CampSummary is held; otherwise it returns whatever getStepByType
     * gives.
     */
    public final CampReportStep findStepByType(String stepType){
        DataResource resource = summaryLiveData.getValue();
        if(resource == null || !(resource.getData() instanceof CampSummary)) {
            return null;
        }

        CampSummary summary = (CampSummary) resource.getData();
        return summary.getStepByType(stepType);
    }

    public void loadSummary() {
        loadSummaryWith(Observable::just);
    }

    /**
     * productId is passed to prepareSummary as the campType argument. The transform runs last, on
     * fully prepared steps, and callers use it to set the pending step before the activity sees
     * the data.
     */
    public void loadSummaryWith(final Function<CampSummary, ObservableSource<CampSummary>> transform){
        repository.getCampSummary(tiCourse, productId, exerciseId)
                .flatMap(summary -> CampSummaryUtils.prepareSummary(tiCourse, courseId, productId, summary))
                .flatMap(summary -> CampSummaryUtils.completeSummary(summary))
                .flatMap(transform)
                .subscribe(new ResultObserver<CampSummary>(summaryLiveData));
    }

    public void onNewsFinished() {
        CampReportStep feedStep = findStepByType("news");
        if(feedStep == null){
            return;
        }

        completeStepOf(feedStep);
    }

    /**
     * Unlike completeStep, this submits without checking the finished flag, then reloads with the
     * next step pending: a warm-up at index 1 makes step 2 pending.
     */
    public void onWarmUpFinished() {
        final CampReportStep warmUpStep = findStepByType("warm");
        if(warmUpStep == null){
            return;
        }

        submitStepComplete(warmUpStep.getStepIndex())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        loadSummaryWith(summary -> {
                            summary.setStepPendingToOpen(warmUpStep.getStepIndex() + 1);
                            return Observable.just(summary);
                        });
                    }
                });
    }

    public void onCardExerciseFinished() {
        final CampReportStep cardStep = findStepByType("cardExercise");
        if(cardStep == null){
            return;
        }

        // Status 2 is the value completeStep requires before submitting a card step; a step
        // already at 2 is not submitted again here.
        if(cardStep.getStatus() == 2){
            return;
        }

        submitStepComplete(cardStep.getStepIndex())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        loadSummaryWith(summary -> {
                            summary.setStepPendingToOpen(cardStep.getStepIndex() + 1);
                            return Observable.just(summary);
                        });
                    }
                });
    }

    public void onExtendFinished() {
        final CampReportStep extendStep = findStepByType("extend");
        if(extendStep == null){
            return;
        }

        completeStepOf(extendStep);
    }

    /**
     * Completes the step against the summary currently held and does nothing before a CampSummary
     * is loaded.
     */
    public final void completeStepOf(CampReportStep extendStep){
        DataResource resource = summaryLiveData.getValue();
        if(resource == null || !(resource.getData() instanceof CampSummary)) {
            return;
        }

        CampSummary summary = (CampSummary) resource.getData();
        completeStep(summary, extendStep);
    }

    /**
     * Submits only while the next step is still locked and, for extend, report, warm and
     * cardExercise, only once that step is finished (status 2 for cards); other types skip the
     * finished checks. On success it records stepIndex, sets the next item's status to 1, marks
     * that step pending and emits the same summary without reloading. Finishing step 1 of 4 makes
     * step 2 pending, so the activity scrolls to position 3.
     */
    public void completeStep(final CampSummary summary, final CampReportStep step){
        final int stepIndex = step.getStepIndex();
        CampReportStep nextStep = summary.getSteps().size() > stepIndex + 1 ? summary.getSteps().get(stepIndex + 1) : null;
        if(nextStep != null && nextStep.isUnLocked()){
            return;
        }

        if(TextUtils.equals(step.getType(), "extend")
                && !((CampReportStep.ExtendExerciseStepItem)step.getItem()).isExerciseFinished()){
            return;
        }

        if(TextUtils.equals(step.getType(), "report")
                && !summary.isExerciseFinished()){
            return;
        }

        if(TextUtils.equals(step.getType(), "warm")
                && !((CampReportStep.WarmUpExerciseStepItem)step.getItem()).isExerciseFinished()){
            return;
        }

        if(TextUtils.equals(step.getType(), "cardExercise")
                && step.getStatus() != 2){
            return;
        }

        submitStepComplete(stepIndex).subscribe(new ApiObserver<Void>() {
            @Override
            public void onSuccess(Void result) {
                currentStepIndex = stepIndex;
                if(summary.getSteps().size() > stepIndex + 1){
                    CampReportStep nextStep = summary.getSteps().get(stepIndex + 1);
                    if(nextStep.getItem() != null){
                        nextStep.getItem().setStatus(1);
                        summary.setStepPendingToOpen(stepIndex + 1);
                    }
                }

                summaryLiveData.setValue(new DataResource(1, null, summary));
            }
        });
    }

    /**
     * A new CampTikuApis is built on each call and used for every camp type, whatever repository
     * was chosen.
     */
    public final Observable<Void> submitStepComplete(int stepIndex){
        CampTikuApis service = CampTikuApis.create();
        return service.updateStep(tiCourse, productId, exerciseId, stepIndex);
    }

    /**
     * Uses the same submit-then-reload flow as onWarmUpFinished, with no finished check.
     */
    public void onReportFinished() {
        final CampReportStep reportStep = findStepByType("report");
        if(reportStep == null){
            return;
        }
        submitStepComplete(reportStep.getStepIndex())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        loadSummaryWith(summary -> {
                            summary.setStepPendingToOpen(reportStep.getStepIndex() + 1);
                            return Observable.just(summary);
                        });
                    }
                });
    }

    /**
     * Reloads with pending index -1, which scrollToPendingStep ignores; it runs only when a
     * cardExercise step exists.
     */
    public void resetPendingStep() {
        final CampReportStep reportStep = findStepByType("cardExercise");
        if(reportStep == null){
            return;
        }

        loadSummaryWith(summary -> {
            summary.setStepPendingToOpen(-1);
            return Observable.just(summary);
        });
    }


    /**
     * Does nothing when there is no summary step or that step has no item.
     */
    public void updateNote(CampNote note) {
        CampReportStep studySummaryStep = findStepByType("summary");
        if(studySummaryStep == null){
            return;
        }
        CampReportStep.StudySummaryStepItem summaryStepItem = (CampReportStep.StudySummaryStepItem) studySummaryStep.getItem();
        if(summaryStepItem == null){
            return;
        }
        summaryStepItem.setNote(note);

        // setValue to trigger adapter update
        this.summaryLiveData.setValue(this.summaryLiveData.getValue());
    }
}
