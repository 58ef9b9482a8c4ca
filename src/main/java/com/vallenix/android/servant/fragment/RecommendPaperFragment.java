package com.vallenix.android.servant.fragment;

import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.servant.api.paper.ListPaperApi;

/**
 * Paper list of the course's recommended papers: no label is passed, all come in one page.
 */
public class RecommendPaperFragment extends BasePaperFragment {

    @Override
    protected ListPaperApi onCreateApi() {
        return new ListPaperApi(getCourseId(), new PageForm(0, 10000), null);
    }
}
