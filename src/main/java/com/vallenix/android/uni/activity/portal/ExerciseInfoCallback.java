/*
 * Fetches the latest exercise summary for the given course prefix and course set, stores it on the
 * home activity for hasExercise and continueExercise, and redraws the keypoint tree from the
 * stored keypoints. Its onFinish sets listLoaded, the flag showKeypointTree requires before it
 * will build the tree.
 */
package com.vallenix.android.uni.activity.portal;

import com.vallenix.android.uni.feature.exercise.latest.data.BriefExerciseInfo;

import unnamed.LatestExerciseInfoApi;

final class ExerciseInfoCallback extends LatestExerciseInfoApi
{
    private UniHomeActivity activity;
    
    ExerciseInfoCallback(final UniHomeActivity activity, final String coursePrefix, final int courseSetId) {
        super(coursePrefix, courseSetId);
        this.activity = activity;
    }
    
    @Override
    protected final void onSuccess(final BriefExerciseInfo briefExerciseInfo) {
        super.onSuccess(briefExerciseInfo);
        this.activity.briefExerciseInfo = briefExerciseInfo;
        UniHomeActivity.showKeypointTree(this.activity, this.activity.keypoints);
    }
    
    @Override
    protected final void onFinish() {
        super.onFinish();
        UniHomeActivity.setListLoaded(this.activity, true);
    }
}
