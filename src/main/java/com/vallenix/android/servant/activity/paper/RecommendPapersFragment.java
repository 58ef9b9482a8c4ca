/*
 * Supplies BasePapersFragment with a paged ListPaperApi for the course's recommended papers,
 * backed by a local cache keyed by course and page.
 */
package com.vallenix.android.servant.activity.paper;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.servant.api.paper.ListPaperApi;
import com.vallenix.android.servant.data.paper.Paper;

import java.util.List;

/**
 * 推荐试卷列表
 *
 */
public class RecommendPapersFragment extends BasePapersFragment {

    @Override
    protected ListPaperApi onCreateApi(int page, ApiCallback<List<Paper>> callback) {
        return new ListPaperApi(getCourseId(), page, callback) {
            @Override
            public List<Paper> getCachedResult() {
                // afterDecode stores each decoded page under the same course id and page key that
                // this method reads back.
                return getQuestionLogic().getRecPaperListFromLocal(getCourseId(), page);
            }

            @Override
            protected void afterDecode(List<Paper> data) {
                getQuestionLogic().saveRecPaperList(getCourseId(), page, data);
            }
        };
    }

}
