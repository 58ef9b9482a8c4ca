package com.vallenix.android.module.interview_qa.base;

import com.vallenix.android.module.interview_qa.data.ExerciseDetail;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;

/** The teacher's form of the correction screen: it is told when the pages show and when a page saved. */
public abstract class InterviewQACorrectionBaseActivity extends CorrectionBaseActivity {

    @Override
    public abstract InterviewQACorrectionBaseFragment createFragment(ExerciseDetail detail, int position);

    public abstract Observable<BaseRsp<ExerciseDetail>> requestDetail();

    public abstract String getPageTag();

    public abstract void onCorrectionSaved(int questionId, boolean completed);

    public void onDetailShown(ExerciseDetail detail) {
    }

    @Override
    public Observable<BaseRsp<ExerciseDetail>> requestExerciseDetail() {
        return requestDetail();
    }

    @Override
    public void onDetailLoaded(ExerciseDetail detail) {
        super.onDetailLoaded(detail);
        onDetailShown(detail);
    }
}
