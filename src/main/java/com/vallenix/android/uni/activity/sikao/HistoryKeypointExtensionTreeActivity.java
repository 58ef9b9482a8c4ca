package com.vallenix.android.uni.activity.sikao;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.api.ListCategoriesApi.Filter;
import com.vallenix.android.uni.data.BaseKeypoint;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

/**
 * Shows the history keypoint extensions as a tree. Its filter is forwarded to the detail screen.
 */
public class HistoryKeypointExtensionTreeActivity extends KeypointExtensionTreeActivity {

    private int keypointId;
    private Filter filter;

    /**
     * super.readIntent() is not called here. The keypoint id goes into this class's own field.
     */
    @Override
    protected void readIntent() {
        // Defaults to 0 when the extra is absent.
        keypointId = getIntent().getIntExtra("keypoint_id", 0);
        // A missing or unknown "category" makes valueOf throw, as in
        // HistoryKeypointExtensionActivity.
        filter = Filter.valueOf(getIntent().getStringExtra("category"));
    }

    @Override
    protected List<Keypoint> prepareKeypointList() {
        return getKeypointLogic().getHistoryKeypointExtensionsFromLocal(getCourseId(),
                filter,
                keypointId,
                true);
    }

    @Override
    protected List<Keypoint> loadKeypointList() throws ApiException, RequestAbortedException {
        return getKeypointLogic().getHistoryKeypointExtensions(getCourseId(),
                filter,
                keypointId,
                true);
    }

    @Override
    protected void toKeypointExtension(BaseKeypoint keypoint) {
        // Forwards the same filter, so the detail screen reads the same category as this tree.
        ActivityUtils.toHistoryKeypointExtension(getActivity(),
                getCourseId(),
                filter,
                keypoint);
    }

}
