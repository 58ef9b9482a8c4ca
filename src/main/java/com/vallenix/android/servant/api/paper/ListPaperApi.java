/*
 * Loads one page of a course's papers through the paging base class and hands the decoded list to
 * the given ApiCallback. All three constructors end in the one taking a PageForm, which fixes the
 * URL to the course's paper list. The first two build a ListPaperForm with a page size of 15, and
 * the second also filters by label. ListSprintPaperApi reuses the URL and decoding by passing its
 * own form.
 */
package com.vallenix.android.servant.api.paper;

import com.vallenix.android.common.api.ICourseApi;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPageApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.servant.data.paper.Paper;

import java.util.List;

import org.json.JSONObject;

public class ListPaperApi extends AbsPageApi<PageForm, Paper>
        implements ICourseApi {
    
    private final int courseId;

    /**
     * Example: courseId 3 and page 2 give a form asking for page 2 with 15 papers per page and no
     * labelId parameter.
     */
    public ListPaperApi(int courseId, int page, ApiCallback<List<Paper>> callback) {
        this(courseId, new ListPaperForm(page, 15), callback);
    }

    public ListPaperApi(int courseId, int labelId, int page,
            ApiCallback<List<Paper>> callback) {
        this(courseId, new ListPaperForm(labelId, page, 15), callback);
    }

    /**
     * Accepts any PageForm, so the query parameters come entirely from the caller's form while the
     * URL depends only on courseId.
     */
    public ListPaperApi(int courseId, PageForm form, ApiCallback<List<Paper>> callback) {
        super(CourseUrl.listPaperUrl(courseId), form, callback);
        this.courseId = courseId;
    }

    @Override
    public int getCourseId() {
        return this.courseId;
    }

    @Override
    protected Paper decodeJsonObj(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, Paper.class);
    }

    @Override
    protected String apiName() {
        return ListPaperApi.class.getSimpleName();
    }

    /**
     * Adds the labelId parameter on top of the paging values PageForm takes from toPage and
     * pageSize.
     */
    protected static class ListPaperForm extends PageForm {

        private static final String PARAM_LABEL_ID = "labelId";

        public ListPaperForm(int toPage, int pageSize) {
            super(toPage, pageSize);
        }

        public ListPaperForm(int labelId, int toPage, int pageSize) {
            super(toPage, pageSize);
            addParam(PARAM_LABEL_ID, labelId);
        }

    }

}
