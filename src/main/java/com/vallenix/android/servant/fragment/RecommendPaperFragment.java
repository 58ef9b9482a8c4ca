package com.vallenix.android.servant.fragment;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.servant.api.ListPaperApi;
import com.vallenix.android.servant.data.Paper;

import java.util.List;

/**
 * Paper list built with the no-argument ListPaperApi, so no label is passed. The callbacks are
 * left empty.
 */
public class RecommendPaperFragment extends BasePaperFragment {

    @Override
    protected ListPaperApi onCreateApi() {
        return new ListPaperApi() {
            @Override
            protected void onSuccess(List<Paper> result) {
            }

            @Override
            protected void onFailed(ApiException exception) {
            }
        };
    }
}
