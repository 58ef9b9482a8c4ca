package com.vallenix.android.uni.activity.sikao;

import com.vallenix.android.business.question.data.Keypoint;

import java.util.List;

import unnamed.DataException;
import unnamed.KeypointService;
import unnamed.RequestException;

/**
 * Extension list for one keypoint inside an exercise. exerciseId is 0 when the intent lacks the
 * extra.
 */
public class ExerciseKeypointExtensionActivity extends KeypointExtensionActivity {
    private int exerciseId;

    @Override
    protected final void readIntentParams() {
        super.readIntentParams();
        this.exerciseId = getIntent().getIntExtra("exerciseId", 0);
    }

    @Override
    protected final List<Keypoint> fetchKeypoints() throws RequestException, DataException {
        // Uses the same arguments as the cached lookup below, so the fetched and cached lists
        // describe the same data.
        return KeypointService.getInstance().fetchExerciseKeypoints(getCourseId(), this.exerciseId, this.keypoint.getId(), false);
    }

    @Override
    protected final List<Keypoint> loadLocalKeypoints() {
        return KeypointService.getInstance().getCachedExerciseKeypoints(getCourseId(), this.exerciseId, this.keypoint.getId(), false);
    }
}
