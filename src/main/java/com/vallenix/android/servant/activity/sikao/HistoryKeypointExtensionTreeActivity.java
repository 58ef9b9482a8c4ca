/*
 * Lists a category's extension keypoints as a tree, using a keypoint id and a category filter read
 * from the intent. The list is first read locally, then reloaded over the network. A tapped leaf
 * opens the detail screen with the same category filter.
 */
package com.vallenix.android.servant.activity.sikao;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

public class HistoryKeypointExtensionTreeActivity extends KeypointExtensionTreeActivity {
	private int keypointId;
	private ListCategoriesApi.Filter filter;
	
	@Override
	protected void readIntent() {
		// This int extra uses the key keypoint_id, and an absent extra gives 0; the detail screen
		// instead gets a whole keypoint as JSON.
		this.keypointId = getIntent().getIntExtra("keypoint_id", 0);
		// Enum.valueOf rejects a missing or unknown category name with an exception, so this extra
		// must hold an exact constant name.
		this.filter = ListCategoriesApi.Filter.valueOf(getIntent().getStringExtra("category"));
	}
	
	@Override
	protected List<Keypoint> prepareKeypointList() {
		return getKeypointLogic().getHistoryKeypointExtensionsFromLocal(getCourseId(), filter, keypointId, true);
	}

	@Override
	protected List<Keypoint> loadKeypointList() throws ApiException,
			RequestAbortedException
	{
		return getKeypointLogic().getHistoryKeypointExtensions(getCourseId(), filter, keypointId, true);
	}

	@Override
	protected void toKeypointExtension(Keypoint keypoint) {
		// Only the filter and the tapped keypoint are passed on; the keypoint id read above is
		// not.
		ActivityUtils.toHistoryKeypointExtension(getActivity(), getCourseId(), filter, keypoint);
	}

}
