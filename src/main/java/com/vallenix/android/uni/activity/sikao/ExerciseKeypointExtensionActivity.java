/*
 * Exercise-scoped keypoint extension screen: after the base class parses its keypoint, it reads
 * the exercise id from the intent. It uses that id, with the course id and the listed keypoint's
 * id, to fetch keypoints from the service or read its cached copy.
 */
package com.vallenix.android.uni.activity.sikao;

import com.vallenix.android.business.question.data.Keypoint;

import java.util.List;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

import unnamed.KeypointService;

public class ExerciseKeypointExtensionActivity extends KeypointExtensionActivity {
    private int exerciseId;

    @Override
    protected final void parseKeypoint() {
        super.parseKeypoint();
        // Defaults to 0 when the intent has no exerciseId extra.
        this.exerciseId = getIntent().getIntExtra("exerciseId", 0);
    }

    @Override
    protected final List<Keypoint> fetchKeypoints() throws ApiException, RequestAbortedException {
        return KeypointService.getInstance().fetchExerciseKeypoints(getCourseId(), this.exerciseId, this.listKeypoint.getId(), false);
    }

    @Override
    protected final List<Keypoint> provideKeypoints() {
        return KeypointService.getInstance().getCachedExerciseKeypoints(getCourseId(), this.exerciseId, this.listKeypoint.getId(), false);
    }
}
