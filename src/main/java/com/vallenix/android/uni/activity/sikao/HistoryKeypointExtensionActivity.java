/*
 * Shows a single keypoint's extension for the history view. It reads a Filter from the "category"
 * intent extra and scopes both the network fetch and the cached lookup to course, filter and
 * keypoint, passing false where the tree variant passes true.
 */
package com.vallenix.android.uni.activity.sikao;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.api.ListCategoriesApi.Filter;
import com.vallenix.android.business.question.data.Keypoint;

import java.util.List;

import unnamed.KeypointService;

public class HistoryKeypointExtensionActivity extends KeypointExtensionActivity {

    private Filter filter;

    @Override
    protected void parseKeypoint() {
        // The base class parses its intent data first. The Filter is then read with valueOf, which
        // throws if the extra is missing or names no constant.
        super.parseKeypoint();
        filter = Filter.valueOf(getIntent().getStringExtra("category"));
    }

    @Override
    protected List<Keypoint> fetchKeypoints() throws ApiException, RequestAbortedException {
        return KeypointService.getInstance().fetchHistoryKeypoints(getCourseId(),
                filter,
                listKeypoint.getId(),
                false);
    }

    @Override
    protected List<Keypoint> provideKeypoints() {
        return KeypointService.getInstance().getCachedHistoryKeypoints(getCourseId(),
                filter,
                listKeypoint.getId(),
                false);
    }

}
