/*
 * Lists one exercise's extension keypoints as a tree, first from local data and then through the
 * network loader. When a leaf is tapped, it opens the detail screen for that keypoint with the
 * same course and exercise.
 */
package com.vallenix.android.servant.activity.sikao;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class ExerciseKeypointExtensionTreeActivity extends KeypointExtensionTreeActivity {
	private int exerciseId;
	
	@Override
	protected void readIntent() {
		// The parent's readIntent is abstract, so there is no super call and only the exercise id
		// is read; a missing extra yields 0.
		this.exerciseId = getIntent().getIntExtra("exerciseId", 0);
	}
	
	@Override
	protected List<Keypoint> prepareKeypointList() {
		// Both queries here pass keypoint id 0 and true, while the detail screen passes a real
		// keypoint id and false.
		return getKeypointLogic().getExerciseKeypointExtensionsFromLocal(getCourseId(), exerciseId, 0, true);
	}

	@Override
	protected List<Keypoint> loadKeypointList() throws ApiException,
			RequestAbortedException
	{
		return getKeypointLogic().getExerciseKeypointExtensions(getCourseId(), exerciseId, 0, true);
	}

	@Override
	protected void toKeypointExtension(Keypoint keypoint) {
		// The exercise id travels on, so the detail screen queries the same exercise.
		ActivityUtils.toExerciseKeypointExtension(getActivity(), getCourseId(), exerciseId, keypoint);
	}

}
