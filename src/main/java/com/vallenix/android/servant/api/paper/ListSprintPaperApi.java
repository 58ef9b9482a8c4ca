/*
 * Lists a course's papers for one sprint. It reuses ListPaperApi's URL, decoding and course id,
 * and differs only in sending a form with a sprintId parameter and a page size of 15.
 */
package com.vallenix.android.servant.api.paper;

import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.servant.data.paper.Paper;

import java.util.List;

public class ListSprintPaperApi extends ListPaperApi {

    public ListSprintPaperApi(int courseId, int sprintId, int page,
            ApiCallback<List<Paper>> callback) {
        super(courseId, new ListSprintPaperForm(sprintId, page, 15), callback);
    }

    /**
     * Overridden so the request reports its own class name rather than ListPaperApi's.
     */
    @Override
    protected String apiName() {
        return ListSprintPaperApi.class.getSimpleName();
    }

    protected static class ListSprintPaperForm extends PageForm {

        private static final String PARAM_SPRINT_ID = "sprintId";

        public ListSprintPaperForm(int sprintId, int toPage, int pageSize) {
            super(toPage, pageSize);
            addParam(PARAM_SPRINT_ID, sprintId);
        }

    }

}
