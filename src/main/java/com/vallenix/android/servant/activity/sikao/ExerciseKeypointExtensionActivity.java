/*
 * Shows the extension keypoints under one keypoint within a single exercise. It reuses the
 * parent's detail screen and feeds the exercise id from the intent into both the local query and
 * the remote query.
 */
package com.vallenix.android.servant.activity.sikao;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.business.question.data.Keypoint;

import java.util.List;

public class ExerciseKeypointExtensionActivity extends KeypointExtensionActivity {
	private int exerciseId;
	
	@Override
	protected void readIntent() {
		// The parent parses the keypoint first, so getKeypointId is usable once onCreate has
		// passed its null check.
		super.readIntent();
		// A missing extra gives 0, and that 0 is then passed as the exercise id to both queries.
		exerciseId = getIntent().getIntExtra("exerciseId", 0);
	}

	@Override
	protected List<Keypoint> loadKeypoints() throws ApiException,
			RequestAbortedException
	{
		return getKeypointLogic().getExerciseKeypointExtensions(getCourseId(), exerciseId, getKeypointId(), false);
	}
	
	@Override
	protected List<Keypoint> prepareKeypoints() {
		return getKeypointLogic().getExerciseKeypointExtensionsFromLocal(getCourseId(), exerciseId, getKeypointId(), false);
	}

}
