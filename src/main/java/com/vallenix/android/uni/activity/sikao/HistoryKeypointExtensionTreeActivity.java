/*
 * The tree version of the history keypoint extension. It reads the keypoint id and Filter from the
 * intent, loads cached or fetched history keypoints with the last flag set to true, and opens a
 * history keypoint extension screen for a chosen keypoint with the same course and filter.
 */
package com.vallenix.android.uni.activity.sikao;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.api.ListCategoriesApi.Filter;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

import unnamed.KeypointService;

public class HistoryKeypointExtensionTreeActivity extends KeypointExtensionTreeActivity {

    private int keypointId;
    private Filter filter;

    /**
     * super.readIntentParams() is not called here. The keypoint id goes into this class's own field.
     */
    @Override
    protected void readIntentParams() {
        // A missing extra leaves the id at 0, and that 0 is then passed to every lookup.
        keypointId = getIntent().getIntExtra("keypoint_id", 0);
        // valueOf throws when the "category" extra is absent or does not match a Filter constant,
        // so callers must always supply it.
        filter = Filter.valueOf(getIntent().getStringExtra("category"));
    }

    @Override
    protected List<Keypoint> loadLocalKeypoints() {
        return KeypointService.getInstance().getCachedHistoryKeypoints(getCourseId(),
                filter,
                keypointId,
                true);
    }

    @Override
    protected List<Keypoint> fetchKeypoints() throws ApiException, RequestAbortedException {
        return KeypointService.getInstance().fetchHistoryKeypoints(getCourseId(),
                filter,
                keypointId,
                true);
    }

    /**
     * Passes this screen's filter on so that the opened screen reads the same history category.
     */
    protected void toKeypointExtension(Keypoint keypoint) {
        ActivityUtils.toHistoryKeypointExtension(getActivity(),
                getCourseId(),
                filter,
                keypoint);
    }

}
