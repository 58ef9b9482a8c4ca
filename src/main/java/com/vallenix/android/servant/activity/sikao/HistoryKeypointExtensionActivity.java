/*
 * Shows the extension keypoints under one keypoint for a category filter taken from the intent. It
 * reuses the parent's detail screen and passes that filter to both the local query and the remote
 * query.
 */
package com.vallenix.android.servant.activity.sikao;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.business.question.data.Keypoint;

import java.util.List;

public class HistoryKeypointExtensionActivity extends KeypointExtensionActivity {
	private ListCategoriesApi.Filter filter;
	
	@Override
	protected void readIntent() {
		super.readIntent();
		// Enum.valueOf throws IllegalArgumentException for a name with no matching constant and
		// NullPointerException when the extra is absent. The category extra must therefore be an
		// exact constant name.
		this.filter = ListCategoriesApi.Filter.valueOf(getIntent().getStringExtra("category"));
	}

	@Override
	protected List<Keypoint> loadKeypoints() throws ApiException,
			RequestAbortedException
	{
		// Filter and keypoint id together pick the extensions; false matches the detail variant of
		// the query.
		return getKeypointLogic().getHistoryKeypointExtensions(getCourseId(), filter, getKeypointId(), false);
	}
	
	@Override
	protected List<Keypoint> prepareKeypoints() {
		return getKeypointLogic().getHistoryKeypointExtensionsFromLocal(getCourseId(), filter, getKeypointId(), false);
	}

}
