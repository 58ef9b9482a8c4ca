/*
 * Tree variant for one exercise: the exercise id read from the intent selects which keypoints are
 * fetched or read from the cache. Both calls pass 0 as the keypoint id and true as the last flag.
 */
package com.vallenix.android.uni.activity.sikao;

import com.vallenix.android.business.question.data.Keypoint;

import java.util.List;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import unnamed.KeypointService;

public class ExerciseKeypointExtensionTreeActivity extends KeypointExtensionTreeActivity {
    private int exerciseId;

    @Override
    protected final void readIntentParams() {
        // The base onCreate calls this before loadLocalKeypoints, so exerciseId is set before the
        // cache is read; a missing extra gives 0.
        this.exerciseId = getIntent().getIntExtra("exerciseId", 0);
    }

    @Override
    protected final List<Keypoint> loadLocalKeypoints() {
        return KeypointService.getInstance().getCachedExerciseKeypoints(getCourseId(), this.exerciseId, 0, true);
    }

    @Override
    protected final List<Keypoint> fetchKeypoints() throws ApiException, RequestAbortedException {
        return KeypointService.getInstance().fetchExerciseKeypoints(getCourseId(), this.exerciseId, 0, true);
    }
}
